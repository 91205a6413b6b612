/*
 * Shows one user's bookshelf as a paged list. onCreate reads the userId extra, builds the views in
 * initView and fetches page 1 through checkLocateTime. Each fetch stores the response in fields
 * and posts message 1001; the handler then replaces the adapter data for page 1, appends it for
 * later pages, and shows the footer while more pages remain. The shared page field drives paging:
 * refresh resets it to 1, scrolling to the end raises it, and a failed load lowers it by one.
 * Tapping a row opens the reader and records a click.
 */
package cn.lannenia.novel.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.lannenia.novel.api.PersonalApi;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.PersonalBookShelfBean;
import cn.lannenia.novel.netunit.bean.PersonalBookShelfBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class PersonalBookshlefListActivity extends EFragmentActivity implements View.OnClickListener{

    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private PersonalBookshelfListAdapter adapter;

    private Context context;
    private Activity activity;
    private View footerView;

    private String userId;

    /**
     * bookList holds only the most recently fetched page, and listData holds that page's response
     * including total_page. A successful fetch replaces both.
     */
    private List<PersonalBookShelfBeans> bookList;
    private PersonalBookShelfBean.PersonalBookShelfListBean listData;
    /**
     * One-based page that the next request asks for. The handler also reads it to choose between
     * replacing and appending.
     */
    private int page=1;

    /**
     * The handler is built while the activity is constructed, on the main thread, so the adapter
     * and footer updates in handleMessage run there, whatever thread the fetch callback used.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Page 1 replaces the list, so a refresh drops earlier pages. A page-1 result with
                // no books leaves the current rows in place.
                if(page==1&&bookList.size()>0){
                    adapter.setNewData(bookList);
                }else if(page>1&&bookList!=null){
                    adapter.addData(bookList);
                }
                // The footer stays visible while pages remain. For example, page 2 of total_page 3
                // shows it, and page 3 hides it.
                if(page>=listData.total_page){
                    footerView.setVisibility(View.GONE);
                }else{
                    footerView.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    private void initFooter() {
        // The footer is inflated with the application context and is 52dp tall. It needs an
        // existing adapter, which is why initView calls this right after setAdapter.
        footerView = View.inflate(context, R.layout.comment_listview_footer_view, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52f));
        footerView.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);
    }

    /**
     * 请求数据
     */
    public void checkLocateTime() {

        // Sends the current page as a string, so page must already hold the wanted number before
        // this call.
        PersonalApi.fetchBookShelf(context, userId, page + "", new Callback() {
            @Override
            public void onSuccess(Object result) {
                PersonalBookShelfBean bean=(PersonalBookShelfBean) result;
                if(bean!=null){
                    PersonalBookShelfBean.PersonalBookShelfListBean beans= bean.data;
                    if(beans!=null){
                        // Fields are set here and the views change in the handler. A null bean or
                        // null data leaves the previous page state and only ends the refresh.
                        listData=beans;
                        bookList=listData.list;
                        handler.sendEmptyMessage(1001);
                    }
                }
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Object result) {
                // Shows the server's desc when it is present, otherwise a generic network-error
                // toast.
                ApiResult apiResult=(ApiResult)result;
                if(apiResult!=null&&apiResult.desc!=null){
                    ToastUtils.showToast(context,apiResult.desc);
                }else{
                    ToastUtils.showToast(context,"网络出错，请重试");
                }
                // Undoes the increment made by the scroll listener, so the next scroll to the end
                // asks for the same page again. Page 1 is never lowered.
                if(page>1){
                    page--;
                }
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
        // match picks the own-shelf title; anything else, including a null extra, picks the
        // other-user title.
        if((""+UserInfoPrefs.getInstance(context).getUid()).equals(userId)){
            titleView.setText("我的书架");
        }else{
            titleView.setText("TA的书架");
        }

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // The adapter starts with no data; rows arrive through the handler after the first fetch.
        adapter=new PersonalBookshelfListAdapter(context,null);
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
                // The next page loads only when scrolling stops with the last adapter position
                // visible. getItemCount includes the footer row, and page must still be below
                // total_page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if(lastVisibleItemPosition+1==adapter.getItemCount()){
                        // listData stays null until the first successful fetch, so no further page
                        // is requested before page 1 has loaded.
                        if(listData!=null&&page<listData.total_page){
                            page++;
                            checkLocateTime();
                        }
                    }
                    lastScrollState = newState;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalBookShelfBeans item =(PersonalBookShelfBeans)adapter.getItem(position);
                if(item!=null)
                    ReadActivity.startReading("", item.item_id,"0","0",activity,"personal");
                // The tracking is wrapped so that any exception from building the JSON or sending
                // the event is discarded and never affects the tap.
                try{
                    JSONObject jo=new JSONObject();
                    jo.put("novel_id",item.item_id);
                    StatisticTracker.trackClick("70005", "-1062","",jo.toString());
                }catch(Exception e){}
            }
        });

        backButton.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, and the handler then replaces the whole list
                // with that result.
                page=1;
                checkLocateTime();
            }
        });
        ClassicsHeader classicsHeader=new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setHeaderHeight(80f);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. activity, context and userId must be set before initView, which uses
        // them. initView must finish before checkLocateTime, whose callback touches the adapter,
        // footer and refresh layout.
        activity =this;
        context=getApplicationContext();
        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        setContentView(R.layout.personal_bookshelf_list_page);
        initView();
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-21","","");
    }

    /**
     * Launch helper that stores the userId extra that onCreate reads.
     */
    public static void start(Activity activity,String userId){
        Intent intent=new Intent(activity,PersonalBookshlefListActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivity(intent);
    }
}
