/*
 * Shows the user's bookshelf as a three-column grid. It fetches the shelf from the server with
 * ShelfApi and saves each successful response as JSON in BookCityPrefs, then reads that JSON back
 * when a request fails without an ApiResult. Both paths store the list in shelfList and
 * bookShelfBean and then send message 1001 to the handler, which renders it through setShelfData.
 * A reload is started by the first view creation, pull-to-refresh, a RefreshShelfBean event, or
 * resuming after a grid item was clicked. Item clicks open the reader, the audio player or the
 * book city, and send statistics.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.JsonBean;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.BookCityPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.TaskExecutor;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.api.ShelfApi;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.book.component.adapter.ShelfAdapter;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 书架页
 */
public class BookShelfFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rootView;

    //书架view
    private RecyclerView recyclerView;
    private MyGridLayoutManager gridLayoutManager;
    private ShelfAdapter shelfAdapter;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;

    //更多，书城
    private TextView bookCityButton;

    //空书架
    private LinearLayout emptyLayout;
    private RelativeLayout contentLayout;

    //书架数据
    private BookShelfBean bookShelfBean;
    private ArrayList<ShelfBean> shelfList;
    private boolean needRefresh = false;//是否需要刷新

    private Activity activity;
    private Context context;

    /**
     * Message 1001 is the single rendering entry point. It renders only when the data, the list
     * and the adapter all exist, so a message arriving before initViews or before any load does
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://刷新书架
                    if (bookShelfBean != null && shelfAdapter != null && shelfList != null) {
                        setShelfData(shelfList);
                    }
                    break;
            }
        }
    };

    private void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the first Activity the fragment is attached to; onCreate later replaces it with
     * getActivity().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * The empty-shelf button sets MainActivity's tab index to 2, opens ChildMainActivity with
     * scheme "bookcity", then records a click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book_city: // 跳转书城
                MainActivity.currentTabIndex = 2;
                Intent intent = new Intent(activity, ChildMainActivity.class);
                intent.putExtra("scheme", "bookcity");
                activity.startActivity(intent);

                StatisticTracker.trackClick("70004", "-1020", "", "");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The application context is what prefs, the API calls and toasts use in this class.
        context = activity.getApplicationContext();

        // Registered here and unregistered in onDestroy, so RefreshShelfBean events reach onEvent
        // only between these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; only the first inflation wires the
        // views and fetches the current page.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_book_shelf, null);
            initViews(rootView);
            loadShelf(pageIndex);
        } else {
            // A reused view may still belong to its previous container and must be detached before
            // it is returned, since a view can have only one parent.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Any RefreshShelfBean posted on the default EventBus reloads the current page from the
     * server.
     */
    @Subscribe
    public void onEvent(RefreshShelfBean refreshShelfBean) {
        LogUtils.debug("addBookshelf");
        loadShelf(pageIndex);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        /*
         * 从书籍页返回时，刷新书架
         */
        if (needRefresh) {
            // needRefresh is set by the grid's item click, so returning from the opened screen
            // reloads the shelf once; the flag is cleared first so later resumes do not reload.
            needRefresh = false;

            loadShelf(pageIndex);
        }
        super.onResume();
    }

    /*
     * 加载缓存中的书架数据
     */
    private void loadCachedShelf(final int page) {
        // Parsing the saved JSON runs in doInBackground, while onPostExecute runs on the main
        // thread and sends 1001 only when page 1 parsed into a non-null list.
        TaskExecutor.execute(new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                //书架首页
                if (aBoolean && page == 1) {
                    //刷新书架Data
                    handler.sendEmptyMessage(1001);
                }
            }

            @Override
            protected Boolean doInBackground(Object... objects) {
                //书架首页
                if (page == 1) {
                    // Only page 1 is read from the cache, matching the single JSON string written
                    // by loadShelf; a null at any step down to data.shelf.list returns false and
                    // leaves the current fields untouched.
                    BookShelfBean tmpBeans = JsonBean.gsonToBean(BookCityPrefs.getInstance(context).getBookShelf(), BookShelfBean.class);
                    if (tmpBeans != null && tmpBeans.data != null && tmpBeans.data.shelf != null
                            && tmpBeans.data.shelf.list != null) {
                        shelfList = tmpBeans.data.shelf.list;
                        bookShelfBean = tmpBeans;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
     * 加载云端书架
     */
    private void loadShelf(int page) {
        // On success the response is serialised with Gson and written to BookCityPrefs before
        // being rendered, which is what loadCachedShelf reads back after a network failure.
        ShelfApi.loadBookShelf(context, page, new Callback() {
            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    //缓存书架数据
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    BookCityPrefs.getInstance(context).setBookShelf(json);
                }

                bookShelfBean = (BookShelfBean) bean;
                if (bookShelfBean != null && bookShelfBean.data != null) {
                    shelfList = bookShelfBean.data.shelf.list;
                    handler.obtainMessage(1001).sendToTarget();
                }

                // Visibility follows shelfList after this response: a null or empty list hides the
                // content and shows the empty layout, otherwise the content is shown and the empty
                // layout hidden.
                if (shelfList == null || shelfList.size() == 0) {
                    contentLayout.setVisibility(View.GONE);
                    showEmptyLayout();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // Ends the pull-to-refresh animation whether or not a refresh gesture started this
                // load.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Object msg) {
                // finishRefresh(false) ends the animation as a failed refresh.
                refreshLayout.finishRefresh(false);

                ApiResult result = (ApiResult) msg;
                // A non-null ApiResult is treated as a server reply and only its desc is shown; a
                // null result is treated as a network failure, and cached page 1 is loaded
                // instead.
                if (result != null) {
                    if (result.desc != null) {
                        ToastUtils.showToast(context, result.desc);

                    }
                } else {
                    //加载缓存数据
                    ToastUtils.showToast(context, "网络不好请检查网络连接，加载缓存数据。");

                    loadCachedShelf(1);
                }
            }

            @Override
            public void onComplete(Object msg) {

            }
        });
    }

    /*
     * 加载刷新书架UI
     */
    public void setShelfData(ArrayList<ShelfBean> shelfBeans) {
        // Unless the list has exactly 100 entries, a blank item with isDefault set is appended;
        // the item click listener treats that item as the add-book button. The given list itself
        // gains the entry, and here that is the shelfList field.
        if (shelfBeans == null || shelfBeans.size() != 100) {
            //行末+"添加"按钮
            ShelfBean shelfBean = new ShelfBean();
            shelfBean.book_name = "";
            shelfBean.author = "";
            shelfBean.isDefault = true;
            shelfBeans.add(shelfBean);
        }

        shelfAdapter.setShelfData(shelfBeans, "70004");
        shelfAdapter.setNewData(shelfBeans);
    }

    private void initViews(View view) {
        //顶栏适配
        RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_header);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutparams.topMargin = StatusBarUtils.getStatusBarHeight(context);

        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_shelf);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadShelf(pageIndex);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(80.0F);

        //书架
        shelfAdapter = new ShelfAdapter(context, null);
        // Three columns per row.
        gridLayoutManager = new MyGridLayoutManager(context, 3);
        gridLayoutManager.setCanScroll(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(shelfAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShelfBean shelf = (ShelfBean) adapter.getItem(position);
                // The placeholder opens the book city. Audio items go to AudioPlayActivity with
                // read_chapter_id parsed as an int, and other items go to ReadActivity with the
                // user's auth token.
                if (shelf.isDefault) { //添加书籍
                    ChildMainActivity.currentTabIndex = ChildMainActivity.BOOKCITY_INDEX;//直接跳转至主页书城
                    Intent intent = new Intent(activity, ChildMainActivity.class);
                    intent.putExtra("scheme", "bookcity");
                    activity.startActivity(intent);

                    StatisticTracker.trackClick("70004", "-1003", "", "");
                } else {
                    if ("audio".equals(shelf.item_kind)) {
                        AudioPlayActivity.start(activity, shelf.book_id, Integer.parseInt(shelf.read_chapter_id));
                    } else {
                        ReadActivity.startReading(UserInfoPrefs.getInstance(context).getAuthToken(), shelf.book_id, shelf.read_chapter_id, null, activity, "2");
                    }
                }
                // Set on every click, including the placeholder, so the next onResume reloads the
                // shelf.
                needRefresh = true;
                // JSONObject.put declares JSONException, so the statistics call is wrapped; a
                // failure is only printed and does not undo the navigation above. The element
                // field is "-1." plus the grid position, for example "-1.3" for the fourth cell.
                try {
                    JSONObject ext_data = new JSONObject();
                    ext_data.put("project", "wlnovel");
                    ext_data.put("table", shelf.item_kind);
                    ext_data.put("id", shelf.book_id);
                    ext_data.put("md", "70004");
                    StatisticTracker.trackClickWithModel("70004", shelf.book_id == null ? "" : shelf.book_id, "-1." + position, "", ext_data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // findFirstCompletelyVisibleItemPosition returns 0 at the top and -1 when no item
                // is completely visible, and both enable pull-to-refresh here; any later position
                // disables it.
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                // 仅在列表顶部时允许下拉刷新
                if (firstVisibleItem <= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Hidden until a load result decides between the empty layout and the content.
        emptyLayout.setVisibility(View.GONE);
        bookCityButton = (TextView) view.findViewById(R.id.tv_book_city);
        bookCityButton.setOnClickListener(this);

        contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
    }
}
