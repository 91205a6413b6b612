/*
 * Lets the user pick up to three free books from a channel's list and claim them. onCreate reads
 * the channel and jump flag, builds the grid, then fetches the books. The success callback
 * preselects the first three and posts message 1001, and the handler then recounts the selection,
 * splits the list into pages of six and shows the current page. Taps toggle isSelect on the shown
 * page under the maxSelect cap, and the change button cycles through the pages. Confirm sends the
 * selected ids from all pages to the claim API and then starts MainActivity as a fresh task.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.api.BookClaimApi;
import cn.lannenia.novel.api.FreeBooksApi;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.module.bookcity.BookCityAdapter;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;
import cn.lannenia.novel.netunit.bean.RefreshRecommentBean;
import cn.lannenia.novel.util.ListSplitter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.netease.nim.uikit.R;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomSelectActivity extends EFragmentActivity implements View.OnClickListener {

    private TextView backButton, confirmButton, hintText, changeButton;
    Context context;
    Activity activity;
    private RecyclerView bookRecyclerView;
    private String channel;
    boolean showJump;
    private BookCityAdapter bookAdapter;
    List<FreeBooksV2Bean.FreeBooksV2Beans> books;
    FreeBooksV2Bean response;
    /**
     * selectedCount follows the isSelect flags: the tap handler adjusts it by one per toggle and
     * recountSelected rebuilds it after a load. maxSelect caps it and also feeds the hint text.
     */
    private int selectedCount = 0, maxSelect = 3;
    /**
     * Index into pages of the page the adapter shows. The change button advances it and wraps it
     * back to 0.
     */
    private int pageIndex = 0;
    /**
     * The books in chunks of six, built in the 1001 handler. It stays null until the first
     * successful load, and getSelectedIds treats that as no selection.
     */
    private List<List<FreeBooksV2Bean.FreeBooksV2Beans>> pages;

    private void initData() {
        // Without a channel extra no request is made, so the grid stays empty.
        if (channel == null) {
            return;
        }
        FreeBooksApi.getFreeBooks(context, channel, new RequestCallback2() {
            @Override
            public void onFail(Object o) {
                ErrorInfo error = (ErrorInfo) o;
                // Status 7013 still marks custom selection as done for this user, even though the
                // request failed.
                if (error != null && error.status == 7013) {
                    UserManager.getInstance(context).setCustomSelected(true);
                }
                if (error != null && error.desc != null) {
                    ToastManager.showToast(context, error.desc);
                } else {
                    ToastManager.showToast(context, "网络请求失败，请稍后重试");
                }
            }

            @Override
            public void onStart(Object o) {

            }

            @Override
            public void onSuccess(Object o) {
                response = (FreeBooksV2Bean) o;
                if (response != null && response.data != null) {
                    books = response.data;
                    // Marking the first three books matches maxSelect, so the count starts at the
                    // cap. A list shorter than three has every book preselected.
                    for (int i = 0; i < books.size(); i++) {
                        //我预置三条默认数据
                        if (i < 3) {
                            books.get(i).isSelect = true;
                        }
                    }
                    UserManager.getInstance(context).setCustomSelected(true);
                    // The UI update goes through the handler as message 1001 instead of being done
                    // inside the callback.
                    handler.sendEmptyMessage(1001);
                }
            }
        });

    }

    /**
     * Acts only on message 1001 and ignores every other code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (response != null && books != null && books.size() > 0) {
                    // recountSelected adds to selectedCount, so the count is zeroed first. With
                    // four loaded books it ends at 3 from the preset flags.
                    selectedCount = 0;
                    recountSelected();
                    hintText.setText("您最多可选择" + maxSelect + "本书,已选择" + selectedCount + "/" + maxSelect);
                    //初始化数据绑定
                    pages = ListSplitter.split(books, 6);
                    // The bounds check keeps a pageIndex left over from an earlier load from
                    // indexing past the new page list.
                    if (pages!=null&&pageIndex<pages.size()){
                        bookAdapter.setNewData(pages.get(pageIndex));
                    }
                    //是否有选中的书(判断按钮颜色等)
                    if (getSelectedIds()!=null&&getSelectedIds().size()>0){
                        // Because getSelectedIds scans every page, a selection on a page that is
                        // not shown still turns confirm red and clickable. With nothing selected,
                        // the else branch makes it gray and unclickable.
                        confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_pen_red));
                        confirmButton.setTextColor(getResources().getColor(R.color.white));
                        confirmButton.setClickable(true);
                    }else {
                        confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_pen_gray2));
                        confirmButton.setTextColor(getResources().getColor(R.color.gray_9c));
                        confirmButton.setClickable(false);
                    }
                    // The change button appears only when there are more books than one page of
                    // six holds.
                    if (books.size()>6){
                        changeButton.setVisibility(View.VISIBLE);
                    }else {
                        changeButton.setVisibility(View.GONE);
                    }

                }
            }
        }
    };

    private void initView() {
        backButton = findViewById(R.id.tv_close);
        backButton.setOnClickListener(this);
        changeButton = findViewById(R.id.tv_change);
        changeButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.tv_reward);
        confirmButton.setOnClickListener(this);
        bookRecyclerView = findViewById(R.id.recycler_view);
        hintText = findViewById(R.id.tv_hint);
        bookAdapter = new BookCityAdapter(context,null);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(context,3);
        bookRecyclerView.setLayoutManager(layoutManager);
        bookRecyclerView.setAdapter(bookAdapter);
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FreeBooksV2Bean.FreeBooksV2Beans book = (FreeBooksV2Bean.FreeBooksV2Beans) adapter.getItem(position);
                // The tapped book is matched by item_id within the current page and its flag is
                // toggled. Deselecting always succeeds, but selecting past maxSelect leaves the
                // book unselected and shows a toast. For example, with selectedCount at 3, tapping
                // a fourth book keeps the count at 3.
                if (pages.get(pageIndex) != null && pages.get(pageIndex).size() > 0) {
                    for (int i = 0; i < pages.get(pageIndex).size(); i++) {
                        if (book.item_id == pages.get(pageIndex).get(i).item_id) {
                            if (pages.get(pageIndex).get(i).isSelect) {
                                pages.get(pageIndex).get(i).isSelect = false;
                                selectedCount--;
                            } else {
                                if (selectedCount < maxSelect) {
                                    pages.get(pageIndex).get(i).isSelect = true;
                                    selectedCount++;
                                } else {
                                    pages.get(pageIndex).get(i).isSelect = false;
                                    ToastManager.showToast(context, "最多可以领取" + maxSelect + "本书哦～");
                                }
                            }
                        }
                    }
                }
                // Redraws the page and refreshes the hint text with the new count.
                adapter.notifyDataSetChanged();
                hintText.setText("您最多可选择" + maxSelect + "本书,已选择" + selectedCount + "/" + maxSelect);
                //是否有选中的书(判断按钮颜色等)
                if (getSelectedIds()!=null&&getSelectedIds().size()>0){
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_pen_red));
                    confirmButton.setTextColor(getResources().getColor(R.color.white));
                    confirmButton.setClickable(true);
                }else {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_pen_gray2));
                    confirmButton.setTextColor(getResources().getColor(R.color.gray_9c));
                    confirmButton.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.tv_reward:
                // The claim request goes out before the statistics call. A failure while building
                // the statistics payload is swallowed and does not affect the claim.
                claimBooks();
                try {
                    String ids = joinIds(getSelectedIds());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id",ids);
                    // The click event carries the selected ids, joined by commas, under the key
                    // id.
                    DmpStatistics.clickEvent("70009","-1006","",jsonObject.toString());
                }catch (Exception e){

                }
                break;
            case R.id.tv_change:
                //换一批
                if (bookAdapter!=null&&pages!=null&&pages.size()>0){
                    // Moves to the next page, or wraps to the first. With three pages the index
                    // goes 0, 1, 2, 0.
                    if (pages.size()>pageIndex+1){
                        bookAdapter.setNewData(pages.get(pageIndex+1));
                        pageIndex++;
                    }else {
                        pageIndex = 0;
                        bookAdapter.setNewData(pages.get(0));
                    }
                }
                DmpStatistics.clickEvent("70009","-1010","","");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_custom);
        activity = this;
        // The application context is used for API calls and toasts. The activity field is used as
        // the Intent source for MainActivity.
        context = getApplicationContext();
        channel = getIntent().getStringExtra("channel");
        showJump = getIntent().getBooleanExtra("isShowJump", false);
        initView();
        // initView runs first so that bookAdapter and the text views exist before the load result
        // reaches the handler.
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page-view and exposure events are sent each time the screen resumes, not only once at
        // creation.
        DmpStatistics.pageViewEvent("70009", "-5", "", "");
        DmpStatistics.exposureEvent("70009", "-1006", "", "");
    }

    /**
     * Collects item_id as a string for every flagged book on all pages, in page order. The list is
     * empty when no load has succeeded.
     */
    private List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        if (pages==null){
            return ids;
        }
        for (int i = 0; i < pages.size(); i++) {
            for (int j = 0; j < pages.get(i).size(); j++) {
                if (pages.get(i).get(j).isSelect) {
                    ids.add(pages.get(i).get(j).item_id + "");
                }
            }
        }
        return ids;
    }

    /**
     * Adds the number of flagged books to selectedCount without resetting it, so callers must zero
     * it first.
     */
    private void recountSelected() {
        if (books == null || books.size() <= 0) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).isSelect) {
                selectedCount++;
            }
        }
    }

    private void claimBooks() {
        BookClaimApi.claimBooks(context, getSelectedIds(), new RequestCallback2() {
            @Override
            public void onFail(Object o) {
                ErrorInfo error = (ErrorInfo) o;
                if (error != null && error.desc != null) {
                    // On status 7013 the selection is marked done, a RefreshRecommentBean is
                    // posted to EventBus subscribers, and MainActivity is started. The error desc
                    // is still shown as a toast afterwards.
                    if (error.status == 7013) {
                        UserManager.getInstance(context).setCustomSelected(true);
                        EventBus.getDefault().post(new RefreshRecommentBean());
                        if (showJump) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so this
                            // screen and any screen below it go away and MainActivity becomes the
                            // root. Both showJump branches build the same Intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                    ToastManager.showToast(context, error.desc);
                } else {
                    ToastManager.showToast(context, "领取失败,请重试");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // A successful claim marks custom selection as done before leaving, so the flag is
                // set on both the success path and the 7013 path.
                UserManager.getInstance(context).setCustomSelected(true);
                ToastManager.showToast(context, "领取成功,稍后为您自动加入书架");
                if (showJump){
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onStart(Object o) {

            }
        });
    }

    /**
     * The channel and show flag become the extras that onCreate reads back as channel and
     * isShowJump.
     */
    public static void start(Activity activity, String channel,Boolean show){
        Intent intent = new Intent(activity,CustomSelectActivity.class);
        intent.putExtra("channel",channel);
        intent.putExtra("isShowJump",show);
        activity.startActivity(intent);
    }

    /**
     * Joins ids with commas and no trailing separator. For example, ["12","34","56"] gives
     * "12,34,56", and a null or empty list gives "".
     */
    public static String joinIds(List<String> ids){
        StringBuilder builder = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                if (i < ids.size() - 1) {
                    builder.append(ids.get(i) + ",");
                } else {
                    builder.append(ids.get(i));
                }
            }
        }
        return builder.toString();
    }
}
