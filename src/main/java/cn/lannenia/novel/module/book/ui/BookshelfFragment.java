/*
 * Runs the bookshelf tab: it asks the presenter for the shelf, the last-read entry, the floating
 * icon and a popup, and gets each result back through a ShelfCallback method. Shelf and history
 * results are saved in fields and posted to shelfHandler as messages 1001 and 1003, which rebuild
 * the book list and the continue-reading header. The layout follows the style stored in
 * UserInfoPrefs: 0 means a vertical list and any other value a three-column grid. The change_txt
 * view flips that style. The refreshOnResume flag is set before opening a reader, the delete
 * screen or the floating link, so that onResume reloads the data afterwards.
 */
package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.mvp.ui.BaseFragment;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.book.read.presenter.BookShelfPresenter;
import cn.lannenia.novel.reader.args.ShelfCallback;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.module.bookcity.dialog.AdImageDialog;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.ReadHistoryActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.FloatWindowsBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;
import cn.lannenia.novel.netunit.eventbean.RefreshHistoryBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;

import com.baidu.mobad.feeds.NativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.lannenia.baselib.util.AppContextHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves both as the fragment and as the ShelfCallback that BookShelfPresenter reports to; the two
 * getters below hand BaseFragment these generic types as Class objects.
 */
public class BookshelfFragment extends BaseFragment<BookShelfPresenter, ShelfCallback>
        implements ShelfCallback {

    @BindView(R.id.recyclerView)
    RecyclerView mShelfRecycleview;
    @BindView(R.id.nest_scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.change_txt)
    TextView mChangeTxt;
    @BindView(R.id.iv_book_pic_history)
    CustomETImageView mIvBookPicHistory;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.audio_image)
    ImageView mAudioImage;
    @BindView(R.id.head_ll)
    RelativeLayout mHeadLl;
    @BindView(R.id.booken_txt)
    TextView mBooknameTxt;
    @BindView(R.id.author_txt)
    TextView mAuthorTxt;
    @BindView(R.id.rl_continue_read)
    RelativeLayout mRlContinueRead;
    @BindView(R.id.history_rl)
    RelativeLayout mHistoryRl;
    @BindView(R.id.rl_book_pic)
    RelativeLayout mRlBookPic;
    @BindView(R.id.delete_gif_image)
    ImageView mDeleteGifImage;
    @BindView(R.id.gif_image)
    GifImageView mGifImage;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.header_rl)
    RelativeLayout mHeaderRl;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_signin)
    TextView mTvSigin;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.smartRecyclerView)
    SmartRefreshLayout mSmartRecyclerView;
    @BindView(R.id.tv_minute)
    TextView mTvMinute;
    @BindView(R.id.tv_minuteDesc)
    TextView mTvMinuteDesc;
    @BindView(R.id.tv_readtime)
    LinearLayout mReadtimeLl;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * Holds the most recent shelf list from the server and stays null until the first
     * onBookShelfChanged, so message 1001 does nothing before then.
     */
    private ArrayList<ShelfBean> shelfBooks;
    private GridShelfAdapter shelfAdapter;
    /**
     * Both layout managers are built once in setupRecyclerView, so switching style just swaps
     * which one the RecyclerView uses.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager listLayoutManager;
    /**
     * Set when the user leaves for a screen that can change the shelf or reading progress;
     * onResume clears it and reloads once.
     */
    private boolean refreshOnResume = false;
    /**
     * Holds the first entry of the latest non-empty history response; the header and the
     * continue-reading click both read it.
     */
    private ReadHistoryBean.ReadHistoryBeans readHistory;
    /**
     * Holds the last float-window response, including null; the gif_image click reads its
     * action_url.
     */
    private FloatWindowsBean floatWindows;
    private Activity hostActivity;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so UI work sent from
     * the callbacks runs on that thread's queue.
     */
    Handler shelfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Writes the current style onto every book so the adapter can draw each row as
                // list or grid, then picks the matching manager. For example, with style 1 every
                // stytleType becomes 1 and the grid manager is used.
                case 1001:
                    if (shelfBooks == null) {
                        return;
                    }
                    if (shelfBooks.size() > 0) {
                        for (int i = 0; i < shelfBooks.size(); i++) {
                            shelfBooks.get(i).stytleType = UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle();
                        }
                    }

                    if (UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle() == 0) {
                        mShelfRecycleview.setLayoutManager(listLayoutManager);
                    } else {
                        mShelfRecycleview.setLayoutManager(gridLayoutManager);
                    }
                    showShelfBooks(shelfBooks);
                    break;
                // The header stays visible even when chapter_title is null, but in that case the
                // cover and text are not updated and keep whatever they showed before.
                case 1003:
                    if (readHistory != null) {
                        mHeadLl.setVisibility(View.VISIBLE);
                        if (readHistory.chapter_title != null) {
                            mIvBookPicHistory.loadImage(readHistory.cover, R.mipmap.book_default);
                            mAuthorTxt.setText(TextUtils.isEmpty(readHistory.chapter_title) ? "" : readHistory.chapter_title);
                            mBooknameTxt.setText(!TextUtils.isEmpty(readHistory.display_name) ? readHistory.display_name : "");
                        }
                    } else {
                        mHeadLl.setVisibility(View.GONE);
                    }
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected Class<BookShelfPresenter> getPresenterClass() {
        return BookShelfPresenter.class;
    }

    @Override
    protected Class<ShelfCallback> getViewClass() {
        return ShelfCallback.class;
    }

    @Override
    public void tryLazyLoad() {
        super.tryLazyLoad();
        // Requests the popup on the lazy-load path, not in onActivityCreated, so it is tied to
        // when BaseFragment decides the tab is loaded.
        presenter.getPopup();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load asks for shelf, history and float window together; each result comes back
        // through its own callback in any order.
        presenter.getBookshelf();
        presenter.getReadHistory();
        presenter.getFloatWindow();
        // hostActivity is set in onCreateView, which runs before this, so refreshModeToggle can use
        // it here.
        refreshModeToggle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the @Subscribe handlers keep
        // receiving events while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused; on reuse it is removed from its old
        // parent because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bookshelf_red, container, false);
            ButterKnife.bind(this, rootView);
            hostActivity = getActivity();
            setupRecyclerView();

            // Records a page view whose mode is "list" for style 0 and "cell" otherwise; a JSON
            // failure is only printed.
            try {
                JSONObject jsonObject = new JSONObject();
                if (UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle() == 0) {
                    jsonObject.put("mode", "list");
                } else {
                    jsonObject.put("mode", "cell");
                }
                jsonObject.put("type", "have");
                StatisticTracker.trackPageView("70004", "-1", "", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Binding again on every call points the @BindView fields at the cached rootView's views
        // when onCreateView runs without inflating.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * The isAdded check skips the update when the fragment is detached. Style 0 shows the grid
     * icon, and any other style shows the list icon and label.
     */
    private void refreshModeToggle() {
        if (isAdded()) {
            Drawable dr;

            if (UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle() == 0) {
                dr = hostActivity.getResources().getDrawable(R.mipmap.shelf_style_grid_icon);
                mChangeTxt.setText("宫格");
            } else {
                dr = hostActivity.getResources().getDrawable(R.mipmap.shelf_style_list_icon);
                mChangeTxt.setText("列表");
            }
            mChangeTxt.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
        }
    }

    private void setupRecyclerView() {
        // Pushes the header down by the status-bar height so it starts below the system bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderRl.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(AppContextHolder.getContext());

        // The adapter starts with no data; rows arrive later through showShelfBooks.
        shelfAdapter = new GridShelfAdapter(hostActivity, null);
        gridLayoutManager = new GridLayoutManager(hostActivity, 3);
        listLayoutManager = new LinearLayoutManager(hostActivity);
        mShelfRecycleview.setNestedScrollingEnabled(false);
        if (UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle() == 0) {
            mShelfRecycleview.setLayoutManager(listLayoutManager);
        } else {
            mShelfRecycleview.setLayoutManager(gridLayoutManager);
        }


        mShelfRecycleview.setAdapter(shelfAdapter);
        // Handles a row tap in three ways. The appended placeholder opens MainActivity on tab
        // index 2 with scheme "bookcity". An advert forwards the click to its NativeResponse and
        // logs a different click id depending on whether its postion is 0. Anything else opens the
        // audio player or the text reader.
        mShelfRecycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShelfBean shelfBean = (ShelfBean) adapter.getItem(position);
                if (shelfBean.isDefault) {
                    MainActivity.currentTabIndex = 2;
                    Intent intent = new Intent(hostActivity, MainActivity.class);
                    intent.putExtra("scheme", "bookcity");
                    hostActivity.startActivity(intent);
                    StatisticTracker.trackClick("70004", "-1003", "", "");
                } else {
                    if (shelfBean.item_kind != null && shelfBean.item_kind.equals("advert")) {
                        NativeResponse ads = shelfBean.ads;
                        if (ads != null) {
                            ads.handleClick(view);
                            Log.e("jdoe", "baidu广告点击了");
                            if (shelfBean.postion == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("from", "bqt");
                                    StatisticTracker.trackClick("70004", "-1061", "", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("from", "bqt");
                                    StatisticTracker.trackClick("70004", "-1062", "", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } else {
                        // Set before leaving so that, on return, onResume reloads the shelf and
                        // history with the new reading progress.
                        refreshOnResume = true;
                        if ("audio".equals(shelfBean.item_kind)) {
                            // For audio items read_chapter_id must hold decimal digits or be null,
                            // which maps to "0"; Integer.parseInt throws NumberFormatException on other text.
                            AudioPlayActivity.start(hostActivity, shelfBean.book_id, Integer.parseInt(shelfBean.read_chapter_id == null ? "0" : shelfBean.read_chapter_id));
                        } else {
                            // Books that are not audio open the text reader at read_chapter_id,
                            // which may be null, with source "bookshelf".
                            ReadActivity.startReading(UserInfoPrefs.getInstance(hostActivity).getAuthToken(), shelfBean.book_id, shelfBean.read_chapter_id, null, hostActivity, "bookshelf");
                        }
                    }
                }
            }
        });
        mShelfRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Handles the child-view click that removes a book. The swipe menu is closed first so the
        // row does not stay open, and then the presenter is asked to remove the book with its kind
        // and row position.
        shelfAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShelfBean shelfBean = (ShelfBean) adapter.getItem(position);
            RecyclerView.ViewHolder viewHolder = mShelfRecycleview.findViewHolderForLayoutPosition(position);
            View itemView = ((BaseViewHolder) viewHolder).itemView;
            if (itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout swipemenuLayout = (SwipeMenuLayout) itemView;
                swipemenuLayout.quickClose();
            }
            if (shelfBean != null) {
                presenter.removeBookFromShelf(shelfBean.book_id, shelfBean.item_kind, position);
            }
        });
        // On a long press the event is logged first, then non-advert items open DeleteBookActivty
        // with the current style. Returning false leaves the event unconsumed.
        shelfAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    StatisticTracker.trackView("70004", "-1032", "", jsonObject.toString());
                } catch (Exception e) {

                }
                ShelfBean shelfBean = (ShelfBean) adapter.getItem(position);//长按去删除
                if (shelfBean != null && shelfBean.item_kind != null) {
                    if (!shelfBean.item_kind.equals("advert")) {
                        refreshOnResume = true;
                        DeleteBookActivty.start(hostActivity, shelfBean.book_id, UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle());
                    }
                }
                return false;
            }
        });
        // Pull-to-refresh reloads only shelf and history. The spinner is stopped in
        // onBookShelfChanged, so a history reply alone does not end it.
        mSmartRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getBookshelf();
                presenter.getReadHistory();
            }
        });
        mSmartRecyclerView.setRefreshHeader(new ClassicsHeader(getContext()));
        mSmartRecyclerView.setHeaderHeight(80);

    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so no events arrive after the fragment is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Any RefreshShelfBean posted on the default EventBus triggers a shelf reload; the event's
     * contents are not read.
     */
    @Subscribe
    public void onEvent(RefreshShelfBean event) {
        LogUtils.debug("addBookshelf");
        presenter.getBookshelf();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so each flagged return triggers only one reload.
        if (refreshOnResume) {
            refreshOnResume = false;
            presenter.getBookshelf();
            presenter.getReadHistory();
            presenter.getFloatWindow();
        }
    }

    /**
     * Routes header, toggle, continue-reading and floating-icon taps. Most branches open a screen
     * and then log a click.
     */
    @OnClick({R.id.tv_sigin, R.id.tv_search, R.id.change_txt, R.id.readtime_ll, R.id.ll_title, R.id.rl_continue_read, R.id.delete_gif_image, R.id.gif_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sigin:
                // The check-in page URL gets the user token appended by ApiClient.appendToken
                // before it is opened in the web view.
                WebViewActivity.openWebPage(hostActivity, ApiClient.appendToken(AppContextHolder.getContext(), "https://static.reader.example/static/fillCheckin/true"), "福利中心", false);
                StatisticTracker.trackClick("70004", "-1015", "", "");
                break;
            case R.id.tv_search:
                BookSearchActivity.start(hostActivity);
                StatisticTracker.trackClick("70004", "-1022", "", "");
                break;
            // Flips the stored style between 0 and 1; any non-zero value goes to 0. The click log
            // type is "1" when switching away from list and "2" otherwise. The label is refreshed
            // at once, and message 1001 then re-stamps the books and swaps the layout manager.
            case R.id.change_txt: {

                try {
                    JSONObject jsonObject = new JSONObject();
                    if (UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle() == 0) {
                        UserInfoPrefs.getInstance(AppContextHolder.getContext()).setBookshelfStyle(1);
                        jsonObject.put("type", "1");
                    } else {
                        jsonObject.put("type", "2");
                        UserInfoPrefs.getInstance(AppContextHolder.getContext()).setBookshelfStyle(0);
                    }
                    refreshModeToggle();
                    StatisticTracker.trackClick("70004", "-1050", "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try block so the list is rebuilt even if logging throws.
                shelfHandler.sendEmptyMessage(1001);

            }
            break;
            case R.id.readtime_ll:
                WebViewActivity.openWebPage(hostActivity, ApiClient.appendToken(AppContextHolder.getContext(), "https://static.reader.example/static/dayRank"), "", false);
                StatisticTracker.trackClick("70004", "-1016", "", "");
                break;
            case R.id.ll_title:
                ReadHistoryActivity.start(hostActivity);
                StatisticTracker.trackClick("70004", "-1021", "", "");
                break;
            // Opens the last-read item only when book_id and chapter_id are both present. An empty
            // item_kind, or any kind other than "audio", goes to the text reader with source
            // "lastread".
            case R.id.rl_continue_read:
                if (readHistory != null && readHistory.book_id != null && readHistory.chapter_id != null) {
                    if (TextUtils.isEmpty(readHistory.item_kind)) {
                        ReadActivity.startReading(UserInfoPrefs.getInstance(hostActivity).getAuthToken(), readHistory.book_id, readHistory.chapter_id, null, hostActivity,
                                "lastread");
                    } else {
                        if (readHistory.item_kind.equals("audio")) {
                            // Integer.parseInt needs chapter_id to be decimal digits and throws
                            // NumberFormatException otherwise.
                            AudioPlayActivity.start(hostActivity, readHistory.book_id, Integer.parseInt(readHistory.chapter_id == null ? "0" : readHistory.chapter_id));
                        } else {
                            ReadActivity.startReading(UserInfoPrefs.getInstance(hostActivity).getAuthToken(), readHistory.book_id, readHistory.chapter_id, null, hostActivity,
                                    "lastread");
                        }

                    }
                }
                // The click is logged whenever book_id is present, even if chapter_id was missing
                // and nothing was opened.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (readHistory != null && readHistory.book_id != null) {
                        jsonObject.put("novel_id", readHistory.book_id);
                        StatisticTracker.trackClick("70004", "-1014", "", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.delete_gif_image:
                // Hides the icon and its close button only on screen; the next
                // onFloatWindowChanged with type "NEW" shows them again.
                mGifImage.setVisibility(View.GONE);
                mDeleteGifImage.setVisibility(View.GONE);
                break;
            case R.id.gif_image:
                StatisticTracker.trackClick("70014", "-1015", "", "");
                if (floatWindows != null && floatWindows.data != null && floatWindows.data.action_url != null) {
                    WebViewActivity.openUrl(hostActivity, ApiClient.appendToken(AppContextHolder.getContext(), floatWindows.data.action_url));
                }
                // Setting the flag makes onResume fetch the float window again after the web page
                // closes.
                refreshOnResume = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onShelfTabSelected(int pos) {
        // Shows a toast, removes the row at pos from the adapter right away, and then reloads the
        // shelf from the server to resync.
        ToastUtils.showToast(getContext(), "删除成功");
        shelfAdapter.remove(pos);
        presenter.getBookshelf();
    }

    /**
     * Builds what the adapter shows from a shallow copy of the list, so the placeholder is never
     * added to shelfBooks itself. Fewer than 100 books get one isDefault placeholder at the end;
     * tapping it opens the book city. Every item is then numbered by index. For example, three
     * books become four items with postion 0 to 3, while 100 books get no placeholder.
     */
    public void showShelfBooks(ArrayList<ShelfBean> shelfBooks) {

        ArrayList<ShelfBean> Rebooks = new ArrayList<ShelfBean>();
        Rebooks.addAll(shelfBooks);
        if (Rebooks.size() < 100) {
            ShelfBean shelfBean = new ShelfBean();
            shelfBean.book_name = "";
            shelfBean.author = "";
            shelfBean.isDefault = true;
            // an empty shelf has no first book to take the style from
            shelfBean.stytleType = Rebooks.isEmpty()
                    ? UserInfoPrefs.getInstance(AppContextHolder.getContext()).getBookshelfStyle()
                    : Rebooks.get(0).stytleType;
            // The placeholder takes the style of the first book, so it is drawn in the same list
            // or grid form as the rest.
            Rebooks.add(shelfBean);
        }
        if (Rebooks.size() > 0) {
            for (int i = 0; i < Rebooks.size(); i++) {
                // Because the copy shares its elements, these postion values are also written onto
                // the objects in shelfBooks; the advert click branch reads them.
                Rebooks.get(i).postion = i;
            }
        }

        // setShelfData is called before replaceData, so the adapter has the list and page id when
        // it redraws.
        shelfAdapter.setShelfData(Rebooks, "70004");
        shelfAdapter.replaceData(Rebooks);
    }

    @Subscribe
    public void onEvent(RefreshHistoryBean event) {
        // 更新阅读历史view的显示
        LogUtils.debug("onRefreshHistoryEvent");
        // Only history is reloaded here; the shelf stays as it is.
        presenter.getReadHistory();
    }

    @Override
    public void onBookShelfChanged(BookShelfBean bookShelfBean) {
        // Returns early when the bound views are absent, which also leaves the refresh spinner
        // unfinished.
        if (mTvMinute == null) return;
        if (bookShelfBean != null && bookShelfBean.data != null) {
            // A missing shelf list keeps the previous shelfBooks and skips the rebuild, but the
            // reading time below is still updated.
            if (bookShelfBean.data.shelf != null && bookShelfBean.data.shelf.list != null) {
                shelfBooks = bookShelfBean.data.shelf.list;
                shelfHandler.sendEmptyMessage(1001);
            }
            int s = bookShelfBean.data.read_time;
            // Integer division truncates: a read_time of 150 shows "2" and 59 shows "0".
            String mReadTime = String.valueOf(s / 60);
            if (mTvMinute != null) {
                mTvMinute.setText(mReadTime + "");
            }
        }

        if (mSmartRecyclerView != null) {
            // Ends pull-to-refresh whenever the views exist, even if the response held no data.
            mSmartRecyclerView.finishRefresh();
        }
    }


    @Override
    public void onReadHistoryChanged(ReadHistoryBean readHistoryBean) {
        // Only the first history entry is used.
        if (mHeadLl == null) return;
        if (readHistoryBean != null && readHistoryBean.data != null && readHistoryBean.data.size() > 0) {
            mHeadLl.setVisibility(View.VISIBLE);
            readHistory = readHistoryBean.data.get(0);
            // The audio badge is updated only when item_kind is non-empty; otherwise it keeps its
            // earlier visibility.
            if (!TextUtils.isEmpty(readHistory.item_kind)) {
                if (readHistory.item_kind.equals("audio")) {
                    mAudioImage.setVisibility(View.VISIBLE);
                } else {
                    mAudioImage.setVisibility(View.GONE);
                }
            }
            // Sent after readHistory is set, so the handler fills the header from this new entry.
            shelfHandler.sendEmptyMessage(1003);
        } else {
            mHeadLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopupChanged(PopupBeans popupBeans) {
        // Builds the dialog before the isAdded check, but shows it and logs anything only while
        // attached.
        if (popupBeans != null) {
            if (popupBeans.data != null) {
                AdImageDialog adDialog = new AdImageDialog(hostActivity);
                if (isAdded()) {
                    // The dialog is shown only when image, action_url and type are all non-null.
                    // The view event below is logged whenever data exists, even if nothing was
                    // shown.
                    if (popupBeans.data.image != null && popupBeans.data.action_url != null && popupBeans.data.type != null) {
                        adDialog.showAd(popupBeans.data.image, popupBeans.data.action_url, popupBeans.data.type);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", popupBeans.data.type);
                        StatisticTracker.trackView("70014", "-1001", "", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For the "wlreader_new_user" type a second view is logged when the dialog
                    // shows, and a click is logged when it is dismissed.
                    if (popupBeans.data.type != null && popupBeans.data.type.equals("wlreader_new_user")) {
                        StatisticTracker.trackView("70014", "-1014", "", "");
                    }
                    adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (popupBeans.data.type != null && popupBeans.data.type.equals("wlreader_new_user")) {
                                StatisticTracker.trackClick("70014", "-1014", "", "");
                            }
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onFloatWindowChanged(FloatWindowsBean floatWindowsBean) {
        // Returns before storing the bean when the views are absent, so floatWindows keeps its old
        // value in that case.
        if (mGifImage == null) return;
        floatWindows = floatWindowsBean;
        if (floatWindowsBean != null && floatWindowsBean.data != null) {
            StatisticTracker.trackView("70014", "-1015", "", "");

            if (floatWindowsBean != null && floatWindowsBean.data != null && floatWindowsBean.data.icon != null) {
                // The "NEW" type shows a bundled drawable together with its close button. Other
                // types load the icon URL with Picasso but do not change visibility here.
                if (floatWindowsBean.data.type != null && "NEW".equals(floatWindowsBean.data.type)) {
                    mGifImage.setImageResource(R.drawable.signature_new);
                    mDeleteGifImage.setVisibility(View.VISIBLE);
                    mGifImage.setVisibility(View.VISIBLE);
                } else {
                    Picasso.with(hostActivity).load(floatWindowsBean.data.icon).into(mGifImage);
                }
            }
        } else {
            // A null response or null data hides both the icon and its close button.
            mDeleteGifImage.setVisibility(View.GONE);
            mGifImage.setVisibility(View.GONE);
        }
    }
}
