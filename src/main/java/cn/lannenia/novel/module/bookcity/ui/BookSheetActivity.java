/*
 * Shows a book list passed in whole through the Intent: it takes no network requests and has only
 * a title, a back button and a vertical list. start packs the list, title and channel; onCreate
 * unpacks them, builds the adapter and list, and closes the screen if the list bundle is missing.
 * Taps open a scheme link or a token-bearing web page. Item exposures, item clicks and each resume
 * send statistics events tagged with the channel and the title.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.app.exposure.ExposureTracker;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.bookcity.adapter.BookSheetAdapter;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;

import com.google.gson.JsonObject;
import com.lannenia.baselib.util.AppContextHolder;

import java.util.ArrayList;

public class BookSheetActivity extends EFragmentActivity {

    @BindView(R.id.book_recycle_view)
    RecyclerView mBookRecycleView;
    @BindView(R.id.title_desc)
    TextView mTitleDesc;

    private BookSheetAdapter bookSheetAdapter;
    private ExposureTracker exposureTracker;
    private String sheetTitle;
    private String channel;

    /**
     * The list goes inside a nested Bundle under "sheet_bundle", while the title and channel are
     * plain extras; onCreate reads them back from those same places.
     */
    public static void start(Context context, String channel, ArrayList<BookHomeElementsBean> bookSheets, String title) {
        Intent intent = new Intent(context, BookSheetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sheet_data", bookSheets);
        intent.putExtra("sheet_title", title);
        intent.putExtra("sheet_bundle", bundle);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_sheet);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("sheet_bundle");
        // Without the nested bundle there is no list to show, so the screen closes before anything
        // is built.
        if (bundle == null) {
            finish();
            return;
        }
        sheetTitle = intent.getStringExtra("sheet_title");
        // Unchecked cast: anything stored under "sheet_data" is treated as a list of
        // BookHomeElementsBean.
        ArrayList<BookHomeElementsBean> bookSheetsData = (ArrayList<BookHomeElementsBean>) bundle.getSerializable("sheet_data");
        channel = intent.getStringExtra("channel");
        // A null or empty title shows as blank text.
        mTitleDesc.setText(TextUtils.isEmpty(sheetTitle) ? "" : sheetTitle);
        bookSheetAdapter = new BookSheetAdapter(bookSheetsData);
        bookSheetAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookHomeElementsBean bookBean = bookSheetAdapter.getItem(position);
            // Items with no action_url do nothing and send no click event.
            if (bookBean == null || TextUtils.isEmpty(bookBean.action_url)) {
                return;
            }
            reportBookClick(bookBean.item_id, false);
            // Falls back to a web page, with the token appended, when SchemeLinkHandler does not
            // handle the URL.
            if (!SchemeLinkHandler.openSchemeLink(this, bookBean.action_url)) {
                WebViewActivity.openUrl(this, ApiClient.appendToken(AppContextHolder.getContext(), bookBean.action_url));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mBookRecycleView.setLayoutManager(layoutManager);
        mBookRecycleView.setAdapter(bookSheetAdapter);
        // Added after the adapter is attached; like the rank page, it sits below the books.
        View footerView = View.inflate(BookSheetActivity.this, R.layout.footer_book_load_view, null);
        bookSheetAdapter.addFooterView(footerView);

        exposureTracker = new ExposureTracker();
        // Exposure is enabled here, unlike in BookRankFragment. The size check skips the footer
        // row, so with 5 books position 5 is ignored.
        exposureTracker.setEnabled(true);
        exposureTracker.attach(mBookRecycleView, (isVisibleToUser, pos) -> {
            if (isVisibleToUser) {
                if (pos < bookSheetAdapter.getData().size()) {
                    BookHomeElementsBean bookBean = bookSheetAdapter.getItem(pos);
                    reportBookClick(bookBean.item_id, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入书单页上报
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", channel);
        jsonObject.addProperty("module", sheetTitle);
        StatisticTracker.trackPageView("70011",
                "-2", "", jsonObject.toString());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 上报书籍点击，包括曝光和点击
     *
     * @param bookId  书籍id
     * @param isShown 是否是曝光上报
     */
    private void reportBookClick(String bookId, boolean isShown) {
        // Clicks and exposures share the same id and payload, for example
        // {"channel":"male","module":"Weekly picks","book_id":"123"}; only the choice of trackView
        // or trackClick differs.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", channel);
        jsonObject.addProperty("module", sheetTitle);
        jsonObject.addProperty("book_id", bookId);
        if (isShown) {
            StatisticTracker.trackView("70011",
                    "-2010", "", jsonObject.toString());
        } else {
            StatisticTracker.trackClick("70011",
                    "-2010", "", jsonObject.toString());
        }
    }
}
