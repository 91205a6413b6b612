/*
 * Shows the user's bookshelf together with the latest read-history entry, a server-driven popup
 * and a floating icon, as the view side of a presenter. onActivityCreated asks the presenter for
 * all four loads, and the answers come back through the BookshelfView callbacks. Shelf and history
 * results are stored in fields and then drawn by uiHandler messages 1001 and 1003. The
 * list-or-grid choice comes from UserManager's shelf style, where 0 means list and anything else
 * means grid. Leaving for a reader, the delete screen or the floating page sets needRefresh so
 * that onResume reloads, and EventBus events also trigger reloads.
 */
package cn.lannenia.novel.module.bookself.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.common.ui.BaseMvpFragment;
import cn.lannenia.novel.core.events.AddBookshelfEvent;
import cn.lannenia.novel.core.events.RefreshHistoryEvent;
import cn.lannenia.novel.module.ApplicationManager;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.bookcity.PopupDialog;
import cn.lannenia.novel.module.bookself.adapter.BookshelfAdapter;
import cn.lannenia.novel.module.bookself.presenter.BookshelfPresenter;
import cn.lannenia.novel.module.bookself.view.BookshelfView;
import cn.lannenia.novel.module.mine.ReadHistoryActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.search.SearchActivity;
import cn.lannenia.novel.module.smartrefresh.ClassicsHeader;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.FloatWindowsBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class BookshelfFragment extends BaseMvpFragment<BookshelfPresenter, BookshelfView> implements BookshelfView {
    @BindView(R.id.iv_book_pic_history)
    CustomETImageView mIvBookPicHistory;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.author_txt)
    TextView mAuthorTxt;
    @BindView(R.id.bookname_txt)
    TextView mBooknameTxt;
    @BindView(R.id.tv_minute)
    TextView mTvMinute;
    @BindView(R.id.readtime_ll)
    LinearLayout mReadtimeLl;
    @BindView(R.id.tv_minute_desc)
    TextView mTvMinuteDesc;
    @BindView(R.id.tv_signin)
    TextView mTvSigin;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_change_txt)
    TextView mChangeTxt;
    @BindView(R.id.rl_bookpic)
    RelativeLayout mRlBookPic;
    @BindView(R.id.ll_head)
    RelativeLayout mHeadLl;
    @BindView(R.id.smart_refresh_recycler_view)
    SmartRefreshLayout mSmartRecyclerView;
    @BindView(R.id.rl_continuereade)
    RelativeLayout mRlContinueRead;
    @BindView(R.id.shelf_recycleview)
    RecyclerView mShelfRecycleview;
    @BindView(R.id.history_rl)
    RelativeLayout mHistoryRl;
    @BindView(R.id.gif_image)
    GifImageView mGifImage;
    @BindView(R.id.delete_gif_image)
    ImageView mDeleteGifImage;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.header_rl)
    RelativeLayout mHeaderRl;
    @BindView(R.id.audio_img)
    ImageView mAudioImage;

    /**
     * Captured on the first inflation in onCreateView and used for every screen launch and for
     * resources.
     */
    private Activity activity;
    /**
     * Created empty in initView; showShelfBooks fills it with the shelf plus an optional trailing
     * placeholder entry.
     */
    private BookshelfAdapter adapter;
    /**
     * First entry of the latest non-empty history response. An empty response hides the header but
     * leaves this value in place.
     */
    private ReadHistoryBean.ReadHistoryBeans readHistory;

    /**
     * Set just before navigating somewhere that can change the shelf; onResume consumes it once.
     */
    private boolean needRefresh;
    /**
     * Raw server list, never containing the placeholder, because showShelfBooks works on a copy;
     * message 1001 redraws from it.
     */
    private ArrayList<ShelfBean> shelfList;
    /**
     * Both layout managers are built once and swapped on the RecyclerView whenever the style
     * changes.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager listLayoutManager;

    /**
     * Last value passed to showFloatWindow, possibly null, and read when the floating icon is
     * tapped.
     */
    private FloatWindowsBean floatWindow; //浮窗信息

    @Override
    protected Class<BookshelfView> getViewClass() {
        return BookshelfView.class;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These four requests are asynchronous; their results arrive in onShelfLoaded, showPopup,
        // onReadHistoryLoaded and showFloatWindow.
        presenter.getBookshelf();
        presenter.getPopup();
        presenter.getReadHistory();
        presenter.getFloatWindow();

        // Sets the toggle's label and icon to match the stored style before the user can press it.
        updateLayoutModeIcon();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not just the view's, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so initView and the page-view tracking run only
        // on the first creation.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_bookshelf, container, false);
            ButterKnife.bind(this, rootView);
            activity = getActivity();
            initView();
            try {
                JSONObject page_name_map = new JSONObject();
                // Tracking payload records the current mode as "list" for style 0 and "cell"
                // otherwise.
                if (UserManager.getInstance(ApplicationManager.appContext).getShelfStyle() == 0) {
                    page_name_map.put("mode", "list");
                } else {
                    page_name_map.put("mode", "cell");
                }
                page_name_map.put("type", "have");//是否有书本
                DmpStatistics.trackPageView("70004", "-1", "", page_name_map.toString());
            } catch (Exception p) {
                p.printStackTrace();
            }
        } else {
            // A reused view may still be attached to its previous container, and a view can have
            // only one parent, so it is detached before being returned again.
            if ((rootView.getParent()) != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Rebinding on every call points the bound fields at the cached view, whether it was just
        // inflated or reused.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment; the callbacks post here instead of touching the list directly.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    // Message 1003 is posted by onReadHistoryLoaded after readHistory is set.
                    if (readHistory != null) {
                        //展示历史阅读相关内容

                        mHeadLl.setVisibility(View.VISIBLE);
                        // Cover and texts are filled only when chapter_title is non-null; the
                        // author text view is given the chapter title.
                        if (readHistory.chapter_title != null) {
                            mIvBookPicHistory.loadImage(readHistory.cover, R.mipmap.defaultbk);
                            mAuthorTxt.setText(TextUtils.isEmpty(readHistory.chapter_title) ? "" : readHistory.chapter_title);
                            mBooknameTxt.setText(TextUtils.isEmpty(readHistory.display_name) ? "" : readHistory.display_name);
                        }
                    } else {
                        mHeadLl.setVisibility(View.GONE);
                    }
                    break;

                case 1001:
                    // Message 1001 can arrive from the layout toggle before any shelf has loaded,
                    // in which case there is nothing to draw.
                    if (shelfList == null) {
                        return;
                    }

                    if (shelfList.size() > 0) {
                        // Stamps the current style on every item; showShelfBooks later copies the
                        // first item's value onto the placeholder.
                        for (int i = 0; i < shelfList.size(); i++) {
                            shelfList.get(i).stytleType = UserManager.getInstance(ApplicationManager.appContext).getShelfStyle();
                        }
                    }
                    // Swaps the layout manager to match, so toggling changes both the item style
                    // and the arrangement.
                    if (UserManager.getInstance(ApplicationManager.appContext).getShelfStyle() == 0) {
                        mShelfRecycleview.setLayoutManager(listLayoutManager);
                    } else {
                        mShelfRecycleview.setLayoutManager(gridLayoutManager);
                    }
                    showShelfBooks(shelfList);
                    break;

                default:
                    break;
            }
        }
    };


    private void updateLayoutModeIcon() {
        // Skipped when the fragment is detached, because the resources are read through the
        // activity.
        if (isAdded()) {
            Drawable drawable;
            // The toggle shows the mode you would switch to: list mode (0) shows the grid icon and
            // the "grid" label, and grid mode shows the list label.
            if (UserManager.getInstance(ApplicationManager.appContext).getShelfStyle() == 0) {
                drawable = activity.getResources().getDrawable(R.mipmap.gezi_icon);
                mChangeTxt.setText("宫格");
            } else {
                drawable = activity.getResources().getDrawable(R.mipmap.liebiao_icon);
                mChangeTxt.setText("列表");
            }
            mChangeTxt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    private void initView() {
        ((RelativeLayout.LayoutParams) mHeaderRl.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(ApplicationManager.appContext);
        adapter = new BookshelfAdapter(activity, null);
        // The grid layout uses three columns per row.
        gridLayoutManager = new GridLayoutManager(activity, 3);
        listLayoutManager = new LinearLayoutManager(activity);
        mShelfRecycleview.setNestedScrollingEnabled(false);
        if (UserManager.getInstance(ApplicationManager.appContext).getShelfStyle() == 0) {
            mShelfRecycleview.setLayoutManager(listLayoutManager);
        } else {
            mShelfRecycleview.setLayoutManager(gridLayoutManager);
        }

        mShelfRecycleview.setAdapter(adapter);
        mShelfRecycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShelfBean shelfBean = (ShelfBean) adapter.getItem(position);
                // isDefault marks the placeholder appended by showShelfBooks. Tapping it sets
                // MainActivity's static tab index to 2 and opens MainActivity with the "bookcity"
                // scheme.
                if (shelfBean.isDefault) {
                    MainActivity.tabIndex = 2;
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("scheme", "bookcity");
                    activity.startActivity(intent);
                    DmpStatistics.trackClick("70004", "-1003", "", "");
                } else {
                    // Ad entries hand the click to their ad object. An "advert" entry whose ads
                    // field is null does nothing.
                    if (shelfBean.item_kind != null && shelfBean.item_kind.equals("advert")) {
                        if (shelfBean.ads != null) {
                            shelfBean.ads.handleClick(view);
                            Log.e("shelfdebug", "baidu广告点击了");
                            // The tracking id depends on whether the ad sits at index 0; postion
                            // is assigned by showShelfBooks.
                            if (shelfBean.postion == 0) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("from", "bqt");
                                    DmpStatistics.trackClick("70004", "-1061", "", object.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("from", "bqt");
                                    DmpStatistics.trackClick("70004", "-1062", "", object.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Flags a reload of shelf, history and floating icon for when this screen
                        // resumes after reading.
                        needRefresh = true;
                        if ("audio".equals(shelfBean.item_kind)) {
                            // Audio items need a numeric read_chapter_id, because Integer.parseInt
                            // throws NumberFormatException on null or non-digit text.
                            AudioPlayActivity.start(activity, shelfBean.book_id, Integer.parseInt(shelfBean.read_chapter_id));
                        } else {
                            ReadActivity.startReading(UserManager.getInstance(activity).getUid(), shelfBean.book_id, shelfBean.read_chapter_id, null, activity, "2");
                        }
                    }
                }
            }
        });

        mShelfRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Child clicks remove the book: the open swipe menu is closed first, and the adapter
        // position travels through the presenter back to onBookRemoved.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShelfBean mShelfBean = (ShelfBean) adapter.getItem(position);
            // Looks up the row's current view by layout position so its swipe menu can be closed.
            View ItemView = ((BaseViewHolder) mShelfRecycleview.findViewHolderForLayoutPosition(position)).itemView;
            if (ItemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout s = (SwipeMenuLayout) ItemView;
                s.quickClose();
            }
            if (null != mShelfBean) {
                presenter.removeBookFromShelf(mShelfBean.book_id, mShelfBean.item_kind, position);
            }
        });

        // Long-press always records an exposure first. Entries with a non-null item_kind other
        // than "advert" then open the delete screen with the current style and set needRefresh.
        // Every path returns false.
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    JSONObject page_name_map = new JSONObject();
                    page_name_map.put("type", 2);
                    DmpStatistics.trackExposure("70004", "-1032", "", page_name_map.toString());
                } catch (Exception e) {
                }
                ShelfBean shelfBean = (ShelfBean) adapter.getItem(position);
                if (shelfBean != null) {
                    if (shelfBean.item_kind != null) {
                        if (shelfBean.item_kind.equals("advert")) {//判断是广告
                            return false;
                        }
                        needRefresh = true;
                        DeleteBookActivty.start(activity, shelfBean.book_id, UserManager.getInstance(ApplicationManager.appContext).getShelfStyle());
                    }
                }
                return false;
            }
        });

        // Pull-to-refresh reloads only the shelf and the history, not the popup or the floating
        // icon.
        mSmartRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getBookshelf();
                presenter.getReadHistory();
            }
        });
        mSmartRecyclerView.setRefreshHeader(new ClassicsHeader(getContext()));
        mSmartRecyclerView.setFooterHeight(80.0F);
    }

    @Override
    protected Class<BookshelfPresenter> getPresenterClass() {
        return BookshelfPresenter.class;
    }

    /**
     * EventBus delivers events to onEvent methods by parameter type; an added book triggers a
     * shelf reload.
     */
    public void onEvent(AddBookshelfEvent event) {
        Logger.debug("addBookshelf");
        presenter.getBookshelf();
    }

    /**
     * A history refresh event reloads only the read-history header.
     */
    public void onEvent(RefreshHistoryEvent event) {
        Logger.debug("onRefreshHistoryEvent");
        presenter.getReadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before requesting, so each return from a flagged screen reloads
        // once.
        if (needRefresh) {
            needRefresh = false;
            presenter.getBookshelf();
            presenter.getReadHistory();
            presenter.getFloatWindow();
        }
    }

    @Override
    public void onShelfLoaded(BookShelfBean response) {
        // A null bound view means the views are not bound, so nothing is drawn.
        if (mTvMinute == null) {
            return;
        }
        if (response != null && response.data != null) {
            if (null != response.data.shelf && null != response.data.shelf.list) {
                // A response without a list keeps the current display. Otherwise drawing is
                // deferred to message 1001, which reads this field.
                shelfList = response.data.shelf.list;
                uiHandler.sendEmptyMessage(1001);
            }
            // Integer division truncates, so 150 shows 2 and 59 shows 0.
            int time = response.data.read_time / 60;
            if (mTvMinute != null) {
                mTvMinute.setText(time + "");
            }
        }
        if (mSmartRecyclerView != null) {
            mSmartRecyclerView.finishLoadMore();
        }

    }

    @Override
    public void onReadHistoryLoaded(ReadHistoryBean response) {
        if (mHeadLl == null) {
            return;
        }
        // A null response, null data or an empty list hides the history header.
        if (response == null || response.data == null || response.data.size() <= 0) {
            mHeadLl.setVisibility(View.GONE);
            return;
        }
        mHeadLl.setVisibility(View.VISIBLE);
        // Only the first history entry is used.
        readHistory = response.data.get(0);
        // The audio badge is toggled only when item_kind is non-empty; otherwise its previous
        // visibility stays.
        if (!TextUtils.isEmpty(readHistory.item_kind)) {
            if (readHistory.item_kind.equals("audio")) {
                mAudioImage.setVisibility(View.VISIBLE);
            } else {
                mAudioImage.setVisibility(View.GONE);
            }
        }
        // Cover and texts are filled by message 1003 from the readHistory set just above.
        uiHandler.sendEmptyMessage(1003);
    }

    @Override
    public void showPopup(PopupBeans bean) {
        if (bean == null || bean.data == null) {
            return;
        }
        // The dialog is built before the isAdded check, but it is shown and tracked only while
        // attached.
        PopupDialog popupDialog = new PopupDialog(activity);
        if (isAdded()) {
            // Showing requires image, action_url and type, but the exposure below is recorded even
            // when one of them is missing.
            if (bean.data.image != null && bean.data.action_url != null && bean.data.type != null) {
                popupDialog.showPopup(bean.data.image, bean.data.action_url, bean.data.type);
            }
            try {
                JSONObject page_name_map = new JSONObject();
                page_name_map.put("type", bean.data.type);
                DmpStatistics.trackExposure("70014", "-1001", "", page_name_map.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "wlreader_new_user" type gets an extra exposure now and a click event when the
            // dialog is dismissed.
            if (bean.data.type != null && bean.data.type.equals("wlreader_new_user")) {
                DmpStatistics.trackExposure("70014", "-1014", "", "");
            }

            popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (bean.data.type != null && bean.data.type.equals("wlreader_new_user")) {
                        DmpStatistics.trackClick("70014", "-1014", "", "");
                    }
                }
            });
        }
    }

    @Override
    public void showFloatWindow(FloatWindowsBean bean) {
        // A null bound view means the views are not bound.
        if (mGifImage == null) {
            return;
        }
        // Stored even when null, so a later tap on the icon opens nothing.
        floatWindow = bean;
        if (bean == null || bean.data == null) {
            mDeleteGifImage.setVisibility(View.GONE);
            mGifImage.setVisibility(View.GONE);
        } else {
            // Exposure is recorded whenever data exists, even if icon is null and nothing is
            // displayed.
            DmpStatistics.trackExposure("70014", "-1015", "", "");
            if (bean != null && bean.data != null && bean.data.icon != null) {
                // Type "NEW" shows the bundled drawable plus the close button and ignores the icon
                // URL. Other types load the icon with Picasso and leave both views' visibility as
                // they were.
                if (bean.data.type != null && "NEW".equals(bean.data.type)) {
                    mGifImage.setImageResource(R.drawable.display_card);
                    mDeleteGifImage.setVisibility(View.VISIBLE);
                    mGifImage.setVisibility(View.VISIBLE);
                } else {
                    Picasso.with(activity).load(bean.data.icon).into(mGifImage);
                }
            }
        }
    }

    /**
     * One handler serves all eight clickable views, dispatching on the view id.
     */
    @OnClick({R.id.tv_signin, R.id.tv_search, R.id.tv_change_txt, R.id.readtime_ll, R.id.rl_read_history, R.id.rl_continuereade, R.id.delete_gif_image, R.id.gif_image})
    public void onViewClicked(View view) {
        JSONObject mObject;
        switch (view.getId()) {
            case R.id.gif_image:
                DmpStatistics.trackClick("70014", "-1015", "", "");
                // The page opens only when action_url is present, but needRefresh is set either
                // way.
                if (floatWindow != null && floatWindow.data != null && floatWindow.data.action_url != null) {
                    WebViewActivity.start(activity, UrlManager.buildUrl(ApplicationManager.appContext, floatWindow.data.action_url));
                }
                needRefresh = true;
                break;

            case R.id.tv_signin:
                //福利
                String url = UrlManager.buildUrl(ApplicationManager.appContext, "https://static.reader.example/static/sign");
                // Opens the in-app web page with the title "福利中心" and records the click.
                WebViewActivity.startWithTitle(activity, url, "福利中心", false);
                DmpStatistics.trackClick("70004", "-1015", "", "");
                break;
            case R.id.tv_search:
                //搜索
                SearchActivity.start(activity);
                DmpStatistics.trackClick("70004", "-1022", "", "");
                break;
            case R.id.tv_change_txt:

                try {
                    mObject = new JSONObject();
                    // Flips the stored style: list (0) becomes grid (1) with tracking type "1",
                    // and grid becomes list (0) with tracking type "2".
                    if (UserManager.getInstance(ApplicationManager.appContext).getShelfStyle() == 0) {
                        UserManager.getInstance(ApplicationManager.appContext).setShelfStyle(1);
                        mObject.put("type", "1");
                    } else {
                        mObject.put("type", "2");
                        UserManager.getInstance(ApplicationManager.appContext).setShelfStyle(0);
                    }
                    updateLayoutModeIcon();

                    DmpStatistics.trackClick("70004", "-1050", "", mObject.toString());
                } catch (Exception p) {
                    p.printStackTrace();
                }
                // Sent outside the try, so the redraw with the new style and layout manager
                // happens even if tracking throws.
                uiHandler.sendEmptyMessage(1001);
                break;
            case R.id.readtime_ll:
                WebViewActivity.startWithTitle(activity, UrlManager.buildUrl(ApplicationManager.appContext, "https://static.reader.example/static/dayRank"), "", false);
                DmpStatistics.trackClick("70004", "-1016", "", "");
                break;
            case R.id.rl_read_history:
                ReadHistoryActivity.start(activity);
                DmpStatistics.trackClick("70004", "-1021", "", "");
                break;
            case R.id.rl_continuereade:
                JSONObject object = new JSONObject();
                // Reading resumes only when book_id and chapter_id are both present. An empty
                // item_kind is treated as text and goes to ReadActivity.
                if (readHistory != null && readHistory.book_id != null && readHistory.chapter_id != null) {
                    if (!TextUtils.isEmpty(readHistory.item_kind)) {
                        if (readHistory.item_kind.equals("audio")) {
                            AudioPlayActivity.start(activity, readHistory.book_id, Integer.parseInt(readHistory.chapter_id == null ? "0" : readHistory.chapter_id));
                        } else {
                            ReadActivity.startReading(UserManager.getInstance(activity).getUid(),
                                    readHistory.book_id,
                                    readHistory.chapter_id,
                                    null,
                                    activity,
                                    "6");
                        }
                    } else {
                        ReadActivity.startReading(UserManager.getInstance(activity).getUid(),
                                readHistory.book_id,
                                readHistory.chapter_id,
                                null,
                                activity,
                                "6");
                    }
                }
                try {
                    // The click is tracked whenever book_id exists, even if the launch above was
                    // skipped for a missing chapter_id.
                    if (readHistory != null && readHistory.book_id != null) {
                        object.put("novel_id", readHistory.book_id);
                        DmpStatistics.trackClick("70004", "-1014", "", object.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.delete_gif_image:
                // Hides the icon and its close button until a later showFloatWindow changes them.
                mGifImage.setVisibility(View.GONE);
                mDeleteGifImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBookRemoved(final int position) {
        // Removes the row locally at the position handed back by the presenter, then reloads the
        // full shelf from the server.
        ToastManager.showToast(getContext(), "删除成功");
        adapter.remove(position);
        presenter.getBookshelf();
    }

    /**
     * 展示书架小说列表信息
     */
    public void showShelfBooks(ArrayList<ShelfBean> shelf) {
        // A shallow copy, so appending the placeholder never changes shelfList and repeated 1001
        // redraws don't stack placeholders. The ShelfBean objects themselves are shared and get
        // mutated below.
        ArrayList<ShelfBean> shelflist = new ArrayList<>(shelf);
        // The placeholder is added only while there are fewer than 100 books: 99 books give 100
        // entries, and 100 books give no placeholder.
        if (shelflist.size() < 100) {
            ShelfBean bean = new ShelfBean();
            bean.book_name = "";
            bean.author = "";
            bean.isDefault = true;
            // The placeholder takes the first item's style, or the stored style when the shelf is
            // empty.
            bean.stytleType = shelflist.isEmpty()
                    ? UserManager.getInstance(ApplicationManager.appContext).getShelfStyle()
                    : shelflist.get(0).stytleType;
            shelflist.add(bean);
        }
        if (shelflist.size() > 0) {
            // Positions run 0 to n-1 over the final list, placeholder included; the ad click
            // handler reads them.
            for (int i = 0; i < shelflist.size(); i++) {
                shelflist.get(i).postion = i;
            }
        }
        // Statistics are bound with the same list before it replaces the adapter's data.
        adapter.bindStatistics(shelflist, "70004");
        adapter.replaceData(shelflist);
    }
}
