/*
 * Shows book recommendations for the book whose id comes in the launching intent. onCreate reads
 * that id and a completion status. initViews builds two three-column recommendation grids with
 * header rows and picks between an urge panel and an end-of-book image. onCreate then sends one
 * personal-recommendation request per scene, each answered through a callback object that receives
 * this activity. In the urge case, urge info is fetched first, and tapping the urge text posts an
 * urge. reportRecClick builds and sends the JSON report for a tapped recommendation.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.ActivityStyleUtil;
import cn.lannenia.novel.basecomponent.manager.DensityUtil;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.bookself.BookRecommendAdapter;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.netunit.BookNetApi;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommentActivity extends EFragmentActivity implements View.OnClickListener {

    Activity activity;
    Context context;
    BookRecommendAdapter likeBookAdapter;
    BookRecommendAdapter similarBookAdapter;
    List<ShelfRecommentBean.ShelfRecommentBeans> lastChapterRecs;
    List<List<ShelfRecommentBean.ShelfRecommentBeans>> lastChapterRecGroups;
    List<ShelfRecommentBean.ShelfRecommentBeans> bookDetailRecs;
    List<List<ShelfRecommentBean.ShelfRecommentBeans>> bookDetailRecGroups;
    int lastChapterOffset = 0;
    int bookDetailOffset = 0;
    int pageOffset = 0;
    private String bookId;
    private String completeStatus;
    private RecyclerView likeBookList;
    private ImageView backImage;
    private TextView backText;
    private ImageView statusImage;
    private RelativeLayout urgeLayout;
    private RecyclerView similarBookList;
    TextView urgeText;
    TextView bookNameText;
    TextView authorText;
    TextView priceText;
    CustomETImageView bookPicture;
    /**
     * Built once per instance, with this activity passed to it.
     */
    Handler handler = new RecommentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_recomment);
        ActivityStyleUtil.setStatusBarColor(activity, Color.WHITE);
        // Both extras may be absent: a null bookId skips both recommendation requests, and a null
        // completeStatus takes the urge branch in initViews.
        bookId = getIntent().getStringExtra("bookid");
        completeStatus = getIntent().getStringExtra("complete_status");
        // initViews runs before the two loads, so both adapters and their header rows exist before
        // any request is sent.
        initViews();
        loadLastChapterRec();
        loadBookDetailRec();
    }

    private void initViews() {
        urgeLayout = (RelativeLayout) findViewById(R.id.rl_urge);
        bookPicture = (CustomETImageView) findViewById(R.id.iv_book_pic);
        bookNameText = (TextView) findViewById(R.id.tv_bookname);
        authorText = (TextView) findViewById(R.id.tv_author);
        priceText = (TextView) findViewById(R.id.tv_price);
        urgeText = (TextView) findViewById(R.id.tv_urge);
        urgeText.setOnClickListener(this);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        likeBookList = (RecyclerView) findViewById(R.id.rv_like_book);
        backText = (TextView) findViewById(R.id.tv_back);

        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);

        // The adapter starts with null data and the scene name "last_chapter_rec", the same scene
        // that loadLastChapterRec requests. Its stat prefix "-2." differs from the "-1." used by
        // the similar-books grid.
        likeBookAdapter = new BookRecommendAdapter(context, null, "last_chapter_rec");
        likeBookAdapter.setStatPrefix("-2.");
        // Three columns per row, with setCanScroll(false) so the grid itself does not scroll.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(context, 3);
        gridLayoutManager.setCanScroll(false);
        likeBookList.setLayoutManager(gridLayoutManager);
        likeBookList.setAdapter(likeBookAdapter);
        // Item taps in this grid go to RecommentItemClickListener, and taps in the similar-books
        // grid go to RecommentItemClickListener2, each built with this activity.
        likeBookList.addOnItemTouchListener(new RecommentItemClickListener(this));
        addLastChapterHeader();
        similarBookList = (RecyclerView) findViewById(R.id.rv_similar_book);
        similarBookAdapter = new BookRecommendAdapter(context, null, "book_detail_rec");
        MyGridLayoutManager similarGridLayoutManager = new MyGridLayoutManager(context, 3);
        similarGridLayoutManager.setCanScroll(false);
        similarBookList.setLayoutManager(similarGridLayoutManager);
        similarBookList.setAdapter(similarBookAdapter);
        similarBookAdapter.setStatPrefix("-1.");
        similarBookList.addOnItemTouchListener(new RecommentItemClickListener2(this));
        addBookDetailHeader();

        // "N" shows the urge panel, hides the status image, sets the title to "催更" and fetches
        // urge info. Any other non-null value shows the end image, sets the title to "书籍推荐" and
        // hides the urge panel.
        if (completeStatus != null) {
            if (completeStatus.equals("N")) {
                urgeLayout.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                backText.setText("催更");
                requestUrge();
            } else {
                statusImage.setImageResource(R.mipmap.img_reader_lastpage_end);
                backText.setText("书籍推荐");
                urgeLayout.setVisibility(View.GONE);
            }
        } else {
            // A missing status behaves like "N" except that backText keeps the text from the
            // layout.
            urgeLayout.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.GONE);
            requestUrge();
        }

    }

    private void requestUrge() {
        // Sends bookId even when it is null, because this method has no null guard, unlike the
        // loaders.
        BookNetApi.getUrgeInfo(context, bookId, new UrgeBookCallback(this));
    }

    private void submitUrge() {
        // Posts an urge of type "book" for bookId; UrgeResultCallback receives this activity.
        BookNetApi.postUrge(context, bookId, "book", new UrgeResultCallback(this));
    }

    private void addBookDetailHeader() {
        // The header is inflated with no parent, so its RecyclerView layout params are set by
        // hand: full width and a height of 52dp converted to pixels. Its tv_change link is handled
        // by RecommentNextClickListener.
        View headView = View.inflate(context, R.layout.view_change_head_item, null);
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 52.0f)));
        ((TextView) headView.findViewById(R.id.tv_title)).setText("同类书籍推荐");
        ((TextView) headView.findViewById(R.id.tv_change)).setOnClickListener(new RecommentNextClickListener(this));
        similarBookAdapter.addHeaderView(headView);
    }

    private void addLastChapterHeader() {
        // Built the same way as the similar-books header, but with its own title, and its
        // tv_change link goes to RecommentSecondNextClickListener.
        View headView = View.inflate(context, R.layout.view_change_head_item, null);
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 52.0f)));
        ((TextView) headView.findViewById(R.id.tv_title)).setText("看过此书的人还看过");
        ((TextView) headView.findViewById(R.id.tv_change)).setOnClickListener(new RecommentSecondNextClickListener(this));
        likeBookAdapter.addHeaderView(headView);
    }

    private void loadLastChapterRec() {
        // With no bookId, no request is made and the grid keeps only its header.
        if (bookId != null) {
            RecommendApi.fetchPersonalRecommend(context, "last_chapter_rec", bookId, "", new ShelfRecommentDataCallback(this));
        }
    }

    private void loadBookDetailRec() {
        if (bookId != null) {
            // Same request as loadLastChapterRec but for the "book_detail_rec" scene, answered
            // through ShelfRecommentSecondDataCallback.
            RecommendApi.fetchPersonalRecommend(context, "book_detail_rec", bookId, "", new ShelfRecommentSecondDataCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the urge text register this listener. A click on any other id
        // does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_urge) {
            submitUrge();
            // The statistic event is logged right after the urge request is sent, without waiting
            // for its result.
            DmpStatistic.onEvent("70008", "-1045", "", "");
        }
    }

    final void reportRecClick(ShelfRecommentBean.ShelfRecommentBeans bookRecInfo, final String scene) {
        JSONObject reportJson = new JSONObject();
        try {
            // If item_id is null, JSONObject.put drops the key, so the report carries no item_id.
            // rec_id and author fall back to "" instead.
            reportJson.put("item_id", bookRecInfo.item_id);
            reportJson.put("rec_id", bookRecInfo.rec_id == null ? "" : bookRecInfo.rec_id);
            reportJson.put("type", "rec_click");
            reportJson.put("scene_type", scene);
            reportJson.put("author", bookRecInfo.author == null ? "" : bookRecInfo.author);
            String reportContent = reportJson.toString();
            // If building the JSON throws, the exception is printed and nothing is reported.
            RecommendApi.reportRecommendEventSilently(context, reportContent);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
