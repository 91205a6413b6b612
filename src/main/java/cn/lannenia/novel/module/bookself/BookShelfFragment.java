/*
 * Shows the user's bookshelf as a fixed three-column grid inside a scroll view with
 * pull-to-refresh. It also shows a continue-reading header, a check-in or weekly-rank entry and an
 * empty-state panel. Requests go out through the API classes with callback objects that hold this
 * fragment. Those callbacks write the package-visible fields such as shelfBeans, lastReadBean and
 * showWeekRank, so those fields are shared state. Loading happens on first view creation, on
 * AddBookshelfEvent, and in onResume after any click that set needRefresh. Edit mode flips isEdit
 * on every shelf item and pushes the list back into the adapter. Hiding or pausing the fragment
 * always leaves edit mode.
 */
package cn.lannenia.novel.module.bookself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.common.StatusBarHelper;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.manager.TaskExecutor;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.mine.ReadHistoryActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.search.SearchActivity;
import cn.lannenia.novel.module.smartrefresh.ClassicsHeader;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.BookShelfApi;
import cn.lannenia.novel.netunit.NovelApi;
import cn.lannenia.novel.netunit.UserApi;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;
import cn.lannenia.novel.netunit.event.AddBookshelfEvent;
import cn.lannenia.novel.netunit.event.ShelfScrollTopEvent;

import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.ui.dialog.GuideDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 书架
 */
public class BookShelfFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout parentLayout;
    private RelativeLayout rootView;
    TextView leftText;
    ImageView editIcon;
    private ImageView historyIcon;
    private ImageView searchIcon;
    private RecyclerView shelfList;
    /**
     * 是否完成编辑
     */
    @SuppressWarnings("all")
    private boolean isEditFinished = true;
    /**
     * The adapter starts with no data and is filled through showBooks and setNewData.
     */
    BookShelfAdapter shelfAdapter;
    ArrayList<ShelfBean> shelfBeans;
    Activity activity;
    Context appContext;
    /**
     * Page passed to every shelf reload from events, resume and first view creation.
     */
    int pageIndex = 1;
    BookShelfBean bookShelfBean;
    RelativeLayout headLayout;
    TextView readChapterText;
    LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataMenu;
    private FrameLayout popParent;
    RelativeLayout shelfLayout;
    private NestedScrollView scrollView;
    /**
     * Read by the header click to reopen the last book; the click requires non-null book and
     * chapter ids.
     */
    ReadHistoryBean.ReadHistoryBeans lastReadBean;
    private MyGridLayoutManager layoutManager;
    /**
     * Set before leaving for another screen, so onResume reloads once on the way back.
     */
    boolean needRefresh = false;
    private UserInfoPreferences appConfig;
    SmartRefreshLayout refreshLayout;
    /**
     * Chooses what the left title text opens: the weekly ranking when true, the check-in page
     * otherwise.
     */
    boolean showWeekRank = false;
    Handler handler = new BookShelfHandler(this);

    /**
     * EventBus finds onEvent methods on registered subscribers by name. Registration happens in
     * onCreate and ends in onDestroy, so events arrive only in that span.
     */
    public void onEvent(final AddBookshelfEvent event) {
        Logger.debug("addBookshelf");
        loadShelfPage(pageIndex);
    }

    public void onEvent(ShelfScrollTopEvent event) {
        scrollView.scrollTo(0, 0);
    }

    private boolean isHidden = false;

    /**
     * Hiding resets edit mode as in onPause. Becoming visible again fetches the shelf
     * recommendation popup through loadShelf.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (isHidden) {
            // Both are null until the view and the first shelf load exist, so an early hide
            // changes nothing.
            if (shelfBeans != null && shelfAdapter != null) {
                editIcon.setImageResource(R.mipmap.icon_shujia_edit);
                isEditFinished = true;
                Iterator<ShelfBean> iterator = shelfBeans.iterator();
                while (iterator.hasNext()) {
                    ShelfBean item = iterator.next();
                    item.isEdit = false;
                }
                shelfAdapter.setNewData(shelfBeans);
            }
        } else {
            loadShelf();
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared before reloading so one return triggers exactly one refresh of
        // shelf, check-in and history.
        if (needRefresh) {
            needRefresh = false;
            loadShelfPage(pageIndex);
            loadDaily();
            loadReadRecord();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing mid-edit restores the edit icon and clears every item's edit flag, so returning
        // shows a normal shelf.
        if (shelfBeans != null && shelfAdapter != null) {
            editIcon.setImageResource(R.mipmap.icon_shujia_edit);
            isEditFinished = true;
            Iterator<ShelfBean> iterator = shelfBeans.iterator();
            while (iterator.hasNext()) {
                ShelfBean item = iterator.next();
                item.isEdit = false;
            }
            shelfAdapter.setNewData(shelfBeans);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and kept. Later calls detach it from its old parent, because
        // a view that still has a parent cannot be added again.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_book_shelf, null);
            initViews(rootView);
            loadShelfPage(pageIndex);
            loadDaily();
            loadReadRecord();
            //引导弹框
            if (isAdded() && !UserPreferences.getGuide1()) {
                GuideDialog dialog = new GuideDialog(activity, 1);
                dialog.show();
                UserPreferences.setGuide1(true);
            }
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View decorView = getActivity().getWindow().getDecorView();//获取到Activity对应的布局对象
        final ViewTreeObserver observer = decorView.getViewTreeObserver();

        // A new global layout listener is added on each view creation, and none is removed here.
        observer.addOnGlobalLayoutListener(new FragmentLayoutListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so this replaces any activity stored there with
        // getActivity().
        activity = getActivity();
        appContext = activity.getApplicationContext();
        appConfig = UserInfoPreferences.getInstance(appContext);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an activity already captured, and ignores contexts that are not activities.
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    private void loadShelf() {
        NovelApi.fetchShelfRecommend(appContext, "shelf", new PopupCallback(this));
    }

    /**
     * The title bar and popup container get a top margin equal to the status bar height. The edit
     * icon, header and empty panel start hidden until data arrives.
     */
    private void initViews(View rootView) {
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        parentLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_parent);
        RelativeLayout titleLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_title);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.topMargin = StatusBarHelper.getStatusBarHeight(appContext);
        popParent = (FrameLayout) this.rootView.findViewById(R.id.fl_pop_parent);
        RelativeLayout.LayoutParams popParentParams = (RelativeLayout.LayoutParams) popParent.getLayoutParams();
        popParentParams.topMargin = StatusBarHelper.getStatusBarHeight(appContext);
        leftText.setOnClickListener(this);
        historyIcon = (ImageView) rootView.findViewById(R.id.iv_history);
        editIcon = (ImageView) rootView.findViewById(R.id.iv_right);
        historyIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        editIcon.setVisibility(View.GONE);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        shelfList = (RecyclerView) rootView.findViewById(R.id.rv_shelf);
        refreshLayout = (SmartRefreshLayout) this.rootView.findViewById(R.id.smart_recyclerView);
        refreshLayout.setOnRefreshListener(new BookShelfRefreshListener(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(80f);
        shelfAdapter = new BookShelfAdapter(appContext, null);
        layoutManager = new MyGridLayoutManager(appContext, 3);
        // With vertical scrolling off, the grid lays out all items and the enclosing
        // NestedScrollView does the scrolling, which is what ShelfScrollTopEvent resets.
        layoutManager.setScrollEnabled(false);
        shelfList.setLayoutManager(layoutManager);
        shelfList.setAdapter(shelfAdapter);
        shelfList.a(new ShelfItemClickListener(this));
        shelfList.b(new ShelfScrollListener(this));
        shelfAdapter.setOnItemChildLongClickListener(new ShelfItemLongClickListener(this));
        headLayout = (RelativeLayout) rootView.findViewById(R.id.ll_head);
        headLayout.setOnClickListener(this);
        headLayout.setVisibility(View.GONE);
        readChapterText = (TextView) rootView.findViewById(R.id.tv_read_chapter);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        noDataLayout.setVisibility(View.GONE);
        noDataImage = (ImageView) rootView.findViewById(R.id.iv_nodata);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata_desc);
        noDataMenu = (TextView) rootView.findViewById(R.id.tv_nodata_menu);
        noDataMenu.setOnClickListener(this);
        shelfLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shelf);
    }

    /**
     * 移除书架上的某一本书
     */
    private void removeFromShelf(ShelfBean shelfBean) {
        // The callback gets the removed item as well as the fragment, so it can act on that
        // specific entry.
        BookShelfApi.removeFromShelf(appContext, shelfBean.book_id, shelfBean.item_kind, new DeleteBookCallback(this, shelfBean));
    }

    public void loadDaily() {
        UserApi.fetchUserInfo(appContext, "daily", new CheckInCallback(this));
    }

    final void updateBookStatus(String itemKind, String book_id, final ShelfBean shelfBean) {
        // The callback gets the item, and its share info can then be passed to shareBook.
        BookApi.getShareInfo(appContext, itemKind, book_id, new ShareInfoCallback(this, shelfBean));
    }

    final void shareBook(final ShelfBean shelfBean, final ShareInfoBean bookInfoData) {
        // Called from an async callback, so it returns when the fragment is no longer attached to
        // an activity.
        if (!isAdded()) {
            return;
        }
        ShareCompatBean bean = new ShareCompatBean();
        bean.itemId = shelfBean.book_id;
        bean.ItemAuthor = shelfBean.author;
        bean.ItemCover = shelfBean.cover;
        bean.ItemName = shelfBean.book_name;
        bean.read_chapter_id = shelfBean.read_chapter_id;
        bean.ItemType = shelfBean.item_kind;
        // popParent is the container used for the share popup.
        ShareToGroupHelper helper = new ShareToGroupHelper(bookInfoData, bean, activity, popParent, 2);
        helper.share();
    }

    public void loadReadRecord() {
        UserApi.fetchReadHistory(appContext,
                new ReadHistoryCallback(this));
    }

    private void loadShelfPage(int page) {
        BookShelfApi.getBookShelf(appContext, page, new BookShelfDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            // Entering edit mode swaps to the save icon and marks every item editable. shelfBeans
            // must be non-null here.
            if (isEditFinished) {
                //进入编辑状态
                editIcon.setImageResource(R.mipmap.icon_shujia_save);
                isEditFinished = false;
                Iterator<ShelfBean> iterator = shelfBeans.iterator();
                while (iterator.hasNext()) {
                    ShelfBean item = iterator.next();
                    item.isEdit = true;
                }

            } else {
                editIcon.setImageResource(R.mipmap.icon_shujia_edit);
                isEditFinished = true;
                Iterator<ShelfBean> iterator = shelfBeans.iterator();
                while (iterator.hasNext()) {
                    ShelfBean item = iterator.next();
                    item.isEdit = false;
                }
                // Only leaving edit mode is reported.
                PeacockEventReporter.reportSimpleClick("70004", "-1002", "", "");
            }
            // Both branches push the same list back so the adapter redraws every cell with the new
            // flag.
            shelfAdapter.setNewData(shelfBeans);
        } else if (v.getId() == R.id.ll_head) {
            // needRefresh makes the shelf and read history reload when the reader closes.
            if (lastReadBean != null && lastReadBean.book_id != null && lastReadBean.chapter_id != null) {
                needRefresh = true;
                if (!TextUtils.isEmpty(lastReadBean.item_kind)) {
                    if (lastReadBean.item_kind.equals("audio")) {
                        // Audio items open the player with the chapter id parsed as an int. A
                        // non-numeric id throws NumberFormatException.
                        AudioPlayActivity.start(activity, lastReadBean.book_id, Integer.parseInt(lastReadBean.chapter_id == null ? "0" : lastReadBean.chapter_id));
                    } else {
                        ReadActivity.start(UserInfoPreferences.getInstance(appContext).getAuthToken(), lastReadBean.book_id, lastReadBean.chapter_id, null, activity, "6");
                    }
                } else {
                    // An empty or missing item kind is treated like a text book.
                    ReadActivity.start(UserInfoPreferences.getInstance(appContext).getAuthToken(), lastReadBean.book_id, lastReadBean.chapter_id, null, activity, "6");
                }
            }
            JSONObject jb = new JSONObject();
            try {
                jb.put("novel_id", lastReadBean.book_id);
                PeacockEventReporter.reportSimpleClick("70004", "-1014", "", jb.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_left) {
            // Only the check-in branch sets needRefresh, so check-in status is fetched again after
            // returning.
            if (showWeekRank) {
                WebViewActivity.startWithTitle(activity, RequestHelper.addAuthToken(appContext, "https://static.reader.example/static/weekRank"), "每周阅读排行", false);
                PeacockEventReporter.reportSimpleClick("70004", "-1016", "", "");
            } else {
                needRefresh = true;
                WebViewActivity.startWithTitle(activity, RequestHelper.addAuthToken(appContext, "https://static.reader.example/static/sign"), "签到", false);
                PeacockEventReporter.reportSimpleClick("70004", "-1015", "", "");
            }
        } else if (v.getId() == R.id.tv_nodata_menu) {
            // The static tab index is set before starting MainActivity with the bookcity scheme.
            MainActivity.currentTab = 2;
            Intent i = new Intent(activity, MainActivity.class);
            i.putExtra("scheme", "bookcity");
            activity.startActivity(i);
            PeacockEventReporter.reportSimpleClick("70004", "-1020", "", "");
        } else if (v.getId() == R.id.iv_history) {
            //阅读记录
            ReadHistoryActivity.start(activity);
            needRefresh = true;
            PeacockEventReporter.reportSimpleClick("70004", "-1021", "", "");
        } else if (v.getId() == R.id.iv_search) {
            SearchActivity.start(activity);
            PeacockEventReporter.reportSimpleClick("70004", "-1022", "", "");
        }
    }

    public void showBooks(ArrayList<ShelfBean> books) {
        // Unless the list is null or holds exactly 100 entries, a blank default item is appended
        // as an extra cell. For example, 5 books become 6 cells.
        if (books != null && books.size() != 100) {
            ShelfBean addItem = new ShelfBean();
            addItem.book_name = "";
            addItem.author = "";
            addItem.isDefault = true;
            books.add(addItem);
        }
        // setData takes the same list together with a tag, and setNewData then replaces the
        // displayed items.
        shelfAdapter.setData(books, "70004");
        shelfAdapter.setNewData(books);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void postShelfUpdate(final int offset) {
        // The offset is handed to LoadCacheTask, which runs off the calling thread on
        // TaskExecutor.
        TaskExecutor.executeTask(new LoadCacheTask(this, offset));
    }

    /**
     * Shows the empty-shelf image, message and the button that opens the book city tab.
     */
    final void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.mipmap.img_shujia_nobook);
        noDataText.setText("您的书架还空空如也");
        noDataMenu.setVisibility(View.VISIBLE);
    }
}
