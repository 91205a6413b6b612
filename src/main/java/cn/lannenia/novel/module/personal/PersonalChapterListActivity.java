/*
 * Shows one user's chapter comments as a paged list and lets the viewer like or unlike each one.
 * checkLocateTime fetches the current page, stores the result in fields and posts message 1001.
 * The handler then replaces the adapter data for page 1 or appends it for later pages. A loading
 * flag blocks a second scroll-triggered request until the first returns, and a failed request
 * lowers page only if nothing else has changed it. Row taps open the single-comment screen; taps
 * on the like counter flip the item's star and send it to the server.
 */
package cn.lannenia.novel.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.api.PersonalApi;
import cn.lannenia.novel.module.community.ui.ChapterSingleCommentInfoActivity;
import cn.lannenia.novel.netunit.bean.PersonalChapterCommentBean;
import cn.lannenia.novel.netunit.bean.PersonalChapterCommentBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PersonalChapterListActivity extends EFragmentActivity implements View.OnClickListener{
    /**
     * Footer row that is visible while more pages remain. The scroll listener counts it as the
     * last adapter position.
     */
    private View footerView;

    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private PersonalChapterComentAdapter adapter;

    private Context context;
    private Activity activity;

    private String userId;

    private List<PersonalChapterCommentBeans> commentList;
    private PersonalChapterCommentBean.PersonalChapterCommentListBeans listData;
    private int page=1;
    /**
     * True from the moment a scroll triggers a page request until that request succeeds or fails.
     * Pull-to-refresh neither checks nor sets it.
     */
    private boolean loading;

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Page 1 replaces the list and later pages append. An empty page-1 result leaves
                // the current rows.
                if(page==1&&commentList.size()>0){
                    adapter.setNewData(commentList);
                }else if(page>1&&commentList!=null){
                    adapter.addData(commentList);
                }
                // For example, page 2 with total_page 2 hides the footer, and page 1 of 2 shows
                // it.
                if(page>=listData.total_page){
                    footerView.setVisibility(View.GONE);
                }else{
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void initFooter() {
        footerView = View.inflate(context, R.layout.comment_listview_footer_view, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52f));
        footerView.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);
    }

    /**
     * 请求数据
     */
    public void checkLocateTime() {

        // Captures the page this request asks for, because page can change before the callback
        // runs, for example when a refresh resets it to 1.
        final int requestPage=page;
        PersonalApi.fetchChapterComments(context, userId, page + "", new Callback() {
            @Override
            public void onSuccess(Object result) {
                PersonalChapterCommentBean bean=(PersonalChapterCommentBean) result;
                if(bean!=null){
                    PersonalChapterCommentBean.PersonalChapterCommentListBeans beans= bean.data;
                    if(beans!=null){
                        listData=beans;
                        commentList=listData.list;
                        handler.sendEmptyMessage(1001);
                    }
                }
                // Cleared on every outcome, so the next scroll to the end can request again.
                loading=false;
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Object result) {
                ApiResult apiResult=(ApiResult)result;
                if(apiResult!=null&&apiResult.desc!=null){
                    ToastUtils.showToast(context,apiResult.desc);
                }else{
                    ToastUtils.showToast(context,"网络出错，请重试");
                }
                // For example, a scroll raised page to 3 and the request fails, so page returns to
                // 2 and the next scroll retries 3. If a refresh has set page to 1 in the meantime,
                // page is left alone.
                if(requestPage>1&&page==requestPage){
                    page=requestPage-1;
                }
                loading=false;
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete(Object result) {

            }
        });

    }

    public void initView(){
        backButton =(ImageView) findViewById(R.id.back);
        titleView = (TextView)findViewById(R.id.head_title_view);
        // Prefixing "" turns the stored uid into a string for comparison with the userId extra. A
        // match picks the own-comments title; anything else picks the other-user title.
        if((""+UserInfoPrefs.getInstance(context).getUid()).equals(userId)){
            titleView.setText("我的章评");
        }else{
            titleView.setText("TA的章评");
        }

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        adapter=new PersonalChapterComentAdapter(context,null);
        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(context);
        mLinearLayoutManager. setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        initFooter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollState = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                // No page is requested until the first successful fetch has set listData.
                if(listData!=null){
                    // The next page loads when scrolling stops with the last adapter position
                    // visible, which includes the footer row, and page is below total_page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if(lastVisibleItemPosition+1==adapter.getItemCount()){
                        // loading is set before page is raised and the request is sent, so further
                        // idle events during the request cannot skip a page.
                        if(page<listData.total_page&&!loading){
                            loading=true;
                            page++;
                            checkLocateTime();
                        }
                    }
                    lastScrollState = newState;
                }
            }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override

            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PersonalChapterCommentBeans item =(PersonalChapterCommentBeans)adapter.getItem(position);
                if(item==null){
                    return;
                }
                // Opens the comment's detail screen by its comment_id, then records a click event.
                ChapterSingleCommentInfoActivity.start(activity,item.comment_id, 2);
                StatisticTracker.trackClick("70005", "-1069","","");
            }
        });

        // A one-element array lets the listener and its nested callback share and change the lock.
        // It stays set from the tap until the like request returns, and taps in between are
        // ignored with a log line.
        final boolean[] clickLocked = {false};
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override

            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PersonalChapterCommentBeans item =(PersonalChapterCommentBeans)adapter.getItem(position);
                Object tag = view.getTag();
                // Only the like counter carries this tag, which PersonalChapterComentAdapter sets.
                if("likechapter".equals(tag)){
                    if(clickLocked[0]){
                        Log.e("onClick","被拦截了");
                        return;
                    }
                    clickLocked[0] =true;
                    // The star flag is flipped before the request so that the new value is what
                    // gets sent. The count and the list only change after the server accepts it.
                    if(item.star==0){
                        item.star=1;
                    }else{
                        item.star=0;
                    }
                    CommunityCommentApi.starChapterComment(context, item.chapter_id, item.comment_id+"", item.star+"", item.item_id, "book", "0", new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            clickLocked[0] =false;
                            // The count follows the new flag; for example, a star of 1 with 4
                            // likes becomes 5. It is floored at 0, so unliking at 0 stays 0.
                            if(item.star==1){
                                item.counter_star=item.counter_star+1;
                            }else{
                                item.counter_star=item.counter_star-1;
                            }
                            if(item.counter_star<0){
                                item.counter_star=0;
                            }
                            // Redraws all rows, so this item's icon, colour and count show the new
                            // state.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object result) {
                            ApiResult baseReturnBean=(ApiResult)result;
                            if(baseReturnBean!=null&&!TextUtils.isEmpty(baseReturnBean.desc)){
                                ToastUtils.showToast(context,baseReturnBean.desc);
                            }else{
                                ToastUtils.showToast(context,"网络出错，请重试");
                            }
                            // Flips the star back so the item matches what was shown before the
                            // tap. No redraw is needed because nothing visible changed.
                            if(item.star==0){
                                item.star=1;
                            }else{
                                item.star=0;
                            }
                            clickLocked[0] = false;
                        }

                        @Override
                        public void onComplete(Object result) {

                        }
                    });
                }

            }
        });
        backButton.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and that result replaces all rows.
                page=1;
                checkLocateTime();
            }
        });
        ClassicsHeader classicsHeader=new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setHeaderHeight(80f);
    }

    private SmartRefreshLayout refreshLayout;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity, context, userId and the views must be ready before the first fetch, whose
        // callback uses the adapter, footer and refresh layout.
        activity =this;
        context=getApplicationContext();
        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        // Reuses the bookshelf page layout, so the same back button, title, list and refresh view
        // ids are found.
        setContentView(R.layout.personal_bookshelf_list_page);
        initView();
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-23","","");
    }

    /**
     * Launch helper that stores the userId extra that onCreate reads.
     */
    public static void start(Activity activity,String userId){
        Intent intent=new Intent(activity,PersonalChapterListActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivity(intent);
    }
}
