/*
 * Hosts the app's five-tab home screen and routes incoming links and notifications to the right
 * tab or page. onCreate runs the shared initialisers, collects device IDs, registers for EventBus,
 * builds the tab fragments in a fixed order (reusing ones the FragmentManager restored by tag "0"
 * to "4"), handles any scheme URL or notification extras, then selects tab 0. Every tab switch
 * writes the static tabIndex and calls showTab, which restyles the bar, toggles the floating
 * player and adds or shows the fragment at that index while hiding currentFragment. The onEvent
 * methods update the notice bar, unread dot and mini player. Player status changes are passed
 * through playerHandler before any view is touched.
 */
package cn.lannenia.novel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.etouch.eloader.image.ETImageView;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.account.AccountChecker;
import cn.lannenia.novel.basecomponent.cache.ChannelCacheManager;
import cn.lannenia.novel.basecomponent.cache.DeviceIdStore;
import cn.lannenia.novel.basecomponent.cache.UserManager;
import cn.lannenia.novel.basecomponent.common.AppConfig;
import cn.lannenia.novel.basecomponent.common.CommonInitializer;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.AppInitializer;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.BookClaimApi;
import cn.lannenia.novel.api.OperateApi;
import cn.lannenia.novel.api.UserLikeRepository;
import cn.lannenia.novel.api.event.LoginEvent;
import cn.lannenia.novel.api.event.NoticeEvent;
import cn.lannenia.novel.api.event.PlayEndEvent;
import cn.lannenia.novel.api.event.PlayerStatusEvent;
import cn.lannenia.novel.api.event.RedPointEvent;
import cn.lannenia.novel.api.event.UnreadCountEvent;
import cn.lannenia.novel.module.ActionRouter;
import cn.lannenia.novel.module.ApplicationManager;
import cn.lannenia.novel.module.DoubleClickListener;
import cn.lannenia.novel.module.MiitHelper;
import cn.lannenia.novel.module.WelcomeDialog;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.bookcity.BookCityFragment;
import cn.lannenia.novel.module.bookself.ui.BookshelfFragment;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.classify.ui.ClassifyFragment;
import cn.lannenia.novel.module.deeplink.PendingUriHolder;
import cn.lannenia.novel.module.message.MessageFragment;
import cn.lannenia.novel.module.message.nim.DemoCache;
import cn.lannenia.novel.module.mine.LoginActivity;
import cn.lannenia.novel.module.mine.MineFragment;
import cn.lannenia.novel.module.push.PushInitializer;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.util.ScreenUtils;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.HomeRedPointBean;
import cn.lannenia.novel.netunit.bean.OperateBean;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

import com.google.gson.Gson;
import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends EFragmentActivity implements View.OnClickListener {
    private UserManager userPrefs;
    private LinearLayout noticeLayout;//公告通知
    private View shelfTab, bookcityTab, classifyTab, mineTab;
    private ImageView shelfIcon, bookcityIcon, classifyIcon, mineIcon, messageIcon, versionRedDot, unreadDot;
    private TextView shelfText, bookcityText, classifyText, mineText, messageText;
    private RelativeLayout playerLayout, messageTab;
    private CustomETImageView coverImage;
    private FragmentManager fragmentManager;
    /**
     * Index, tab number and FragmentManager tag are the same value: 0 shelf, 1 book city, 2 mine,
     * 3 message, 4 classify. Both branches in onCreate add in this order, and showTab,
     * restoreFragments and every tab switch index into the list by tabIndex, so the order must not
     * change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as a bare Fragment that is never added to the manager. showTab and restoreFragments
     * replace it with the fragment at tabIndex, and the next switch hides it.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Static, so the value is shared by all instances and outlives this activity. The default 1
     * only matters for the first showTab in a fresh process, because onCreate resets it to 0
     * before highlighting.
     */
    public static int tabIndex = 1;
    private Context appContext;
    private ObjectAnimator rotateAnimator;
    /**
     * Latest player event. playerHandler reads it when the queued message runs, and the player
     * click listener reads it at click time.
     */
    private PlayerStatusEvent playerState;
    /**
     * One slot per tab index, filled with that index as a string the first time showTab adds the
     * tab's fragment. The five slots match the five fragments.
     */
    private String[] addedTags = new String[5];
    /**
     * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    private XmlyAuth2AccessToken accessToken;
    /**
     * Written only by playerHandler. showTab reads it to decide whether the mini player is shown
     * on every tab except 2.
     */
    private boolean isPlaying = false;
    /**
     * Cleared when the message tab is tapped or double-tapped. After that, an UnreadCountEvent
     * with a positive count keeps the dot hidden for the life of this instance.
     */
    private boolean dotEnabled = true;

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.netease.nim.uikit.R.color.white));
        }

        initReaderSize();

        AppInitializer.prepare();
        AppInitializer.init(getApplicationContext());
        CommonInitializer.initDeviceInfo(getApplicationContext());
        CommonInitializer.initChannel(getApplicationContext());
        CommonInitializer.initConfig(getApplicationContext());

        // The callback stores four IDs one after another. If one setter throws, the IDs stored
        // before it remain and the rest are skipped, because the exception is swallowed.
        new MiitHelper(new MiitHelper.IdCallback() {
            @Override
            public void onIdsReceived(String udid, String oaid, String gaid, String ma) {
                try {
                    DeviceIdStore.getInstance(getApplicationContext()).setUdid(udid);
                    DeviceIdStore.getInstance(getApplicationContext()).setOaid(oaid);
                    DeviceIdStore.getInstance(getApplicationContext()).setGaid(gaid);
                    DeviceIdStore.getInstance(getApplicationContext()).setMa(ma);
                } catch (Exception ignored) {

                }
            }
        }).getDeviceIds(getApplicationContext());

        // Stays registered until onDestroy. That is how the onEvent methods below receive notice,
        // player, unread and login events.
        EventBus.getDefault().register(this);

        PushInitializer.init(getApplicationContext(), true);

        // These must be assigned before initView, which reads userPrefs for the stored unread
        // count.
        appContext = getApplicationContext();
        userPrefs = UserManager.getInstance(appContext);
        fragmentManager = getSupportFragmentManager();
        initView();

        // Starts the child-mode screen, but this activity is not finished and the rest of onCreate
        // still runs.
        if (UserManager.getInstance(getApplicationContext()).isChildMode()) {
            ChildMainActivity.start(this);
        }

        String url = getIntent().getStringExtra("schemeUrl");

        // A scheme URL is first offered to the router; when the router declines it, a web page is
        // opened only if the scheme contains "http", and other values are dropped.
        if (url != null && !url.equals("")) {
            if (!ActionRouter.route(this, url)) {
                Uri uri = Uri.parse(url);

                // A scheme such as https contains "http" and opens in WebViewActivity. A
                // scheme-less or custom-scheme URL the router rejects is dropped.
                if (uri.getScheme() != null && uri.getScheme().contains("http")) {
                    WebViewActivity.start(this, UrlManager.buildUrl(getApplicationContext(), url));
                }
            }
        }

        // If this switches to tab 3, showTab skips the fragment work because the fragments list is
        // still empty at this point. It only restyles the bar.
        handleNimIntent();

        //Activity重建时恢复已添加的Fragment
        if (savedInstanceState != null) {
            // Restores the last shown tab, defaulting to book city, so restoreFragments knows
            // which fragment to show.
            tabIndex = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", 1);

            // removeAll with the list itself empties it, so the five entries below start at index
            // 0.
            fragments.removeAll(fragments);

            // A fragment the manager restored under its tag is reused so no duplicate is added.
            // Otherwise a fresh, unadded instance fills the slot, and showTab adds it when its tab
            // is first opened.
            if (fragmentManager.findFragmentByTag("0") != null) {
                fragments.add(fragmentManager.findFragmentByTag("0"));
            } else {
                fragments.add(new BookshelfFragment());
            }

            if (fragmentManager.findFragmentByTag("1") != null) {
                fragments.add(fragmentManager.findFragmentByTag("1"));
            } else {
                fragments.add(new BookCityFragment());
            }

            if (fragmentManager.findFragmentByTag("2") != null) {
                fragments.add(fragmentManager.findFragmentByTag("2"));
            } else {
                fragments.add(new MineFragment());
            }

            if (fragmentManager.findFragmentByTag("3") != null) {
                fragments.add(fragmentManager.findFragmentByTag("3"));
            } else {
                fragments.add(new MessageFragment());
            }

            if (fragmentManager.findFragmentByTag("4") != null) {
                fragments.add(fragmentManager.findFragmentByTag("4"));
            } else {
                fragments.add(new ClassifyFragment());
            }

            // Shows the fragment at the restored tabIndex, hides the other restored ones, and
            // makes it currentFragment.
            restoreFragments();
        } else {
            fragments.add(new BookshelfFragment());
            fragments.add(new BookCityFragment());
            fragments.add(new MineFragment());
            fragments.add(new MessageFragment());
            fragments.add(new ClassifyFragment());
            // Adds the fragment for whatever tabIndex currently holds. That is 1 in a fresh
            // process, or the value an earlier instance or handleNimIntent left.
            showTab();
        }

        initData();
        loadRedPoint();
        // Forces the shelf tab whatever the restored or routed value was. On a fresh launch,
        // showTab above has already added book city (1); highlightCurrentTab now adds shelf (0)
        // and hides book city.
        tabIndex = 0;
        Log.d("MainActivity", "setTabSelection====>" + tabIndex);
        highlightCurrentTab();
        //授权喜马拉雅SDK
        authorizeXimalaya();

        //上报push token 到服务器  start
        uploadPushToken();
        //上报push token 到服务器  end

        //启动APP上报
        try {
            // The startup event is wrapped so an analytics failure cannot abort onCreate.
            PeacockManager.getInstance(ApplicationManager.appContext, AppConfig.APP_KEY)
                    .onEvent(ApplicationManager.appContext, "app-start", DmpStatistics.buildEventArgs("app_icon"));
        } catch (Exception ignored) {

        }

    }

    /**
     * Sends two independent requests whose results only update caches; no views change here.
     * Failures are ignored, so the cached values from earlier runs stay in place.
     */
    private void initData() {
        UserLikeRepository.getUserInfo(appContext, "", new RequestCallback2() {
            @Override
            public void onStart(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                UserInfoBean result = (UserInfoBean) object;

                if (result != null && result.data != null) {

                    // A null avatar or nickname is stored as an empty string, so later readers of
                    // UserManager do not get null for these two fields.
                    userPrefs.setAvatar(result.data.avatar == null ? "" : result.data.avatar);
                    userPrefs.setBalance(result.data.balance);
                    userPrefs.setGender(result.data.gender);
                    userPrefs.setVoucher(result.data.voucher);
                    userPrefs.setBindPhone(result.data.bind_phone);
                    userPrefs.setPhoneBound(result.data.bind_phone);
                    userPrefs.setNickName(result.data.nick_name == null ? "" : result.data.nick_name);
                    userPrefs.setVip(result.data.vip);
                    userPrefs.setUid(result.data.uid);
                    userPrefs.setFreeRideGuide(result.data.free_ride_guide);
                    userPrefs.setFreeRide(result.data.privilege.free_ride);

                    userPrefs.setCheckIn(result.data.check_in);
                    userPrefs.setEditInfoReward(result.data.edit_info_reward);
                }
            }

            @Override
            public void onFail(Object object) {

            }
        });
        OperateApi.getOperate(getApplicationContext(), "", "launch_banner", new RequestCallback2() {
            @Override
            public void onStart(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                OperateBean result = (OperateBean) object;
                if (result != null && result.data != null && result.data.size() > 0) {
                    // Only the first banner is kept, as its Gson JSON form. A null or empty list
                    // clears the cached banner to "" instead of leaving a stale one.
                    String bannerStr = new Gson().toJson(result.data.get(0));

                    ChannelCacheManager.getInstance(getApplicationContext()).setLaunchBanner(bannerStr);
                } else {
                    ChannelCacheManager.getInstance(getApplicationContext()).setLaunchBanner("");
                }
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    private void initView() {
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);

        //Tab按钮
        shelfTab = findViewById(R.id.main_shelf_tab_layout);
        mineTab = findViewById(R.id.main_mine_tab_layout);
        bookcityTab = findViewById(R.id.main_book_city_tab_layout);
        findViewById(R.id.main_channel_tab_layout);
        classifyTab = findViewById(R.id.main_classify_tab_layout);
        shelfTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        bookcityTab.setOnClickListener(this);
        classifyTab.setOnClickListener(this);

        versionRedDot = (ImageView) findViewById(R.id.main_me_tab_red_dot);
        versionRedDot.setVisibility(View.GONE);

        shelfIcon = (ImageView) findViewById(R.id.main_shelf_tab_image);
        mineIcon = (ImageView) findViewById(R.id.main_mine_tab_image);
        bookcityIcon = (ImageView) findViewById(R.id.main_book_city_tab_image);
        messageIcon = (ImageView) findViewById(R.id.main_channel_tab_image);
        classifyIcon = (ImageView) findViewById(R.id.main_classify_tab_image);
        shelfText = (TextView) findViewById(R.id.main_shelf_tab_text);
        mineText = (TextView) findViewById(R.id.main_mine_tab_text);
        bookcityText = (TextView) findViewById(R.id.main_book_city_tab_text);
        messageText = (TextView) findViewById(R.id.main_channel_tab_text);
        messageTab = (RelativeLayout) findViewById(R.id.message_layout);
        classifyText = (TextView) findViewById(R.id.main_classify_tab_text);
        // A double tap broadcasts ACTION_SCROLLERTO without changing tab. A single tap switches to
        // tab 3. Both hide the unread dot and disable it for later unread events.
        messageTab.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {//双击
                Log.e("test", "double click");
                Intent intent = new Intent("ACTION_SCROLLERTO");
                unreadDot.setVisibility(View.GONE);
                dotEnabled = false;
                sendBroadcast(intent);
            }

            @Override
            public void onSingleClick(View v) {//单击
                Log.e("test", "onSingleClick click");
                resetTabIcons();
                unreadDot.setVisibility(View.GONE);
                dotEnabled = false;
                tabIndex = 3;
                // showTab resets and restyles the bar itself, so this selected styling is applied
                // again there.
                messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_message_selected));
                messageText.setTextColor(getResources().getColor(R.color.color_blue_4E6CEF));
                DmpStatistics.reportClick("70012", "-104", "", "");
                showTab();
            }
        });
        TextView countView = (TextView) findViewById(R.id.unread_count_text);

        playerLayout = (RelativeLayout) findViewById(R.id.main_player_layout);
        coverImage = (CustomETImageView) findViewById(R.id.main_player_image);
        coverImage.a(ETImageView.b_2.CIRCLE);
        playerLayout.setVisibility(View.GONE);
        unreadDot = (ImageView) findViewById(R.id.main_unread_dot);
        unreadDot.setVisibility(View.GONE);

        // Uses the count stored by the last UnreadCountEvent, so the dot can appear before any new
        // event arrives.
        if (userPrefs.getUnreadCount() > 0) {
            unreadDot.setVisibility(View.VISIBLE);
        }

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Records a launch and its time each time initView runs, which is once per onCreate,
        // including after recreation.
        ChannelCacheManager.getInstance(getApplicationContext()).recordLaunch();

        ChannelCacheManager.getInstance(getApplicationContext()).setLastLaunchTime(System.currentTimeMillis());

        // The flag is saved before the dialog is shown, so the welcome dialog appears at most once
        // per install of this cache, even if it is dismissed at once.
        if (!ChannelCacheManager.getInstance(getApplicationContext()).isWelcomeShown()) {
            ChannelCacheManager.getInstance(getApplicationContext()).setWelcomeShown(true);

            new WelcomeDialog(this).show();
        }
    }

    /**
     * 重置所有Tab上按钮和文本状态
     */
    private void resetTabIcons() {
        // Every tab is set to its normal icon and grey text. Callers then mark exactly one tab as
        // selected.
        bookcityIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_bookcity_normal));
        shelfIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_shelf_normal));
        mineIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_me_normal));
        messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_message_normal));
        classifyIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_classify_normal));
        shelfText.setTextColor(this.getResources().getColor(com.netease.nim.uikit.R.color.color_grey_999999));
        mineText.setTextColor(this.getResources().getColor(com.netease.nim.uikit.R.color.color_grey_999999));
        bookcityText.setTextColor(this.getResources().getColor(com.netease.nim.uikit.R.color.color_grey_999999));
        messageText.setTextColor(this.getResources().getColor(com.netease.nim.uikit.R.color.color_grey_999999));
        classifyText.setTextColor(this.getResources().getColor(com.netease.nim.uikit.R.color.color_grey_999999));
    }

    /**
     * 显示Fragment
     */
    private void showTab() {
        // Starts from a fully unselected bar, so only the tab matching tabIndex ends up
        // highlighted.
        resetTabIcons();

        if (tabIndex == 3) {
            if (isPlaying) {
                playerLayout.setVisibility(View.VISIBLE);
            } else {
                playerLayout.setVisibility(View.GONE);
            }

            messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_message_selected));
            messageText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
        } else if (tabIndex == 0) {
            if (isPlaying) {
                playerLayout.setVisibility(View.VISIBLE);
            } else {
                playerLayout.setVisibility(View.GONE);
            }

            shelfIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_shelf_selected));
            shelfText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
        } else if (tabIndex == 1) {
            if (isPlaying) {
                playerLayout.setVisibility(View.VISIBLE);
            } else {
                playerLayout.setVisibility(View.GONE);
            }

            bookcityIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_bookcity_selected));
            bookcityText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
            DmpStatistics.reportPageView("70011", "-1", "", "");
            DmpStatistics.reportExposure("70011", "-1001", "", "");
            DmpStatistics.reportExposure("70011", "-1002", "", "");

        } else if (tabIndex == 2) {
            // The mine tab always hides the mini player. Tabs 0, 1, 3 and 4 show it only while
            // isPlaying is true.
            playerLayout.setVisibility(View.GONE);

            mineIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_me_selected));
            mineText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
            DmpStatistics.reportPageView("70005", "-1", "", "");
            DmpStatistics.reportExposure("70005", "-1001", "", "");
            DmpStatistics.reportExposure("70005", "-1002", "", "");
            DmpStatistics.reportExposure("70005", "-1003", "", "");
            DmpStatistics.reportExposure("70005", "-1004", "", "");
            DmpStatistics.reportExposure("70005", "-1005", "", "");
            DmpStatistics.reportExposure("70005", "-1007", "", "");
            DmpStatistics.reportExposure("70005", "-1008", "", "");
        } else if (tabIndex == 4) {
            if (isPlaying) {
                playerLayout.setVisibility(View.VISIBLE);
            } else {
                playerLayout.setVisibility(View.GONE);
            }

            classifyIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_classify_selected));
            classifyText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
        }

        // The transaction is always begun, but it is committed only when the list holds an entry
        // for tabIndex.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // fragments is never null. The size check matters while the list is still empty, such as
        // when handleNimIntent calls this during onCreate before the list is filled.
        if (fragments != null && fragments.size() > tabIndex) {
            // True only when the fragment is neither attached nor findable by its tag, meaning it
            // has never been added in this manager.
            if (!fragments.get(tabIndex).isAdded() && fragmentManager.findFragmentByTag(tabIndex + "") == null) {
                if (addedTags[tabIndex] == null) {
                    addedTags[tabIndex] = tabIndex + "";
                    transaction.add(R.id.main_page_layout, fragments.get(tabIndex), tabIndex + "")
                            .hide(currentFragment);

                    // executePendingTransactions flushes transactions that were already committed.
                    // The add queued just above is not committed until commitAllowingStateLoss
                    // below.
                    fragmentManager.executePendingTransactions();
                } else {
                    // addedTags only ever receives tabIndex as a string in slot tabIndex. A
                    // non-null slot therefore always matches in the loop, so isAdded ends up true
                    // and the fragment is shown.
                    boolean isAdded = false;

                    for (int i = 0; i < addedTags.length; i++) {
                        if ((tabIndex + "").equals(addedTags[i])) {
                            isAdded = true;
                        }
                    }

                    if (isAdded) {
                        transaction.hide(currentFragment)
                                .show(fragments.get(tabIndex));
                    }
                }
            } else {
                // Already added: hide the previous fragment and show this one. If the target is
                // already current, the same fragment is hidden and then shown in one transaction.
                transaction.hide(currentFragment)
                        .show(fragments.get(tabIndex));
            }

            // Updated before the commit so the next switch hides the fragment chosen here.
            currentFragment = fragments.get(tabIndex);

            // Allows the commit after onSaveInstanceState without an exception, at the cost of
            // losing this change if state was already saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the shelf, book city, mine and classify tabs. The message tab has its own
        // DoubleClickListener. An unknown view id leaves tabIndex unchanged, and showTab simply
        // reselects the current tab.
        resetTabIcons();

        switch (v.getId()) {
            case R.id.main_book_city_tab_layout:
                tabIndex = 1;
                bookcityIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_bookcity_selected));
                bookcityText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                DmpStatistics.reportClick("70012", "-102", "", "");

                break;

            case R.id.main_shelf_tab_layout:
                tabIndex = 0;

                shelfIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_shelf_selected));
                shelfText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                DmpStatistics.reportClick("70012", "-101", "", "");
                break;

            case R.id.main_mine_tab_layout:
                tabIndex = 2;
                mineIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_me_selected));
                mineText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                DmpStatistics.reportClick("70012", "-103", "", "");
                break;

            // Unlike the other three tabs, the classify case reports no click event.
            case R.id.main_classify_tab_layout:
                tabIndex = 4;
                classifyIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_classify_selected));
                classifyText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                break;
        }

        showTab();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 处理Activity被回收时的情况
     */
    private void restoreFragments() {
        // Only fragments that are already attached are shown or hidden. A freshly created slot
        // entry is left for showTab to add later.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            if (i == tabIndex) {
                if (fragments.get(i) != null && fragments.get(i).isAdded()) {
                    transaction.show(fragments.get(i));
                }
            } else {
                if (fragments.get(i) != null && fragments.get(i).isAdded()) {
                    transaction.hide(fragments.get(i));
                }
            }
        }

        transaction.commitAllowingStateLoss();
        // Set even when the entry at tabIndex was newly created and not attached, so the next
        // showTab hides that entry.
        currentFragment = fragments.get(tabIndex);
    }


    /**
     * 根据当前tab项设置底部状态栏
     */
    private void highlightCurrentTab() {
        // Each case highlights the tab and then calls showTab, which resets and highlights again,
        // so the end state is the same. Values outside 0 to 4 change nothing.
        switch (tabIndex) {
            case 0:
                //显示书架
                shelfIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_shelf_selected));
                shelfText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                showTab();
                break;
            case 1:
                bookcityIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_bookcity_selected));
                bookcityText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                showTab();
                break;
            case 2:
                //显示我的
                mineIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_me_selected));
                mineText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                showTab();
                break;
            case 3:
                messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_message_selected));
                messageText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                showTab();
                break;
            case 4:
                classifyIcon.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_classify_selected));
                classifyText.setTextColor(this.getResources().getColor(R.color.color_blue_4E6CEF));
                showTab();
                break;
        }
    }

    public void loadRedPoint() {
        // Saves the server's version_check.show flag in ChannelCacheManager. In every branch
        // shown, the version dot ends up GONE. On failure, the dot keeps its current visibility.
        BookClaimApi.getHomeRedPoint(getApplicationContext(), new RequestCallback2() {

            @Override
            public void onStart(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                HomeRedPointBean result = (HomeRedPointBean) object;
                if (result != null && result.data != null && result.data.version_check != null) {

                    ChannelCacheManager.getInstance(getApplicationContext()).setVersionCheckShow(result.data.version_check.show);

                    if (!result.data.version_check.show) {
                        versionRedDot.setVisibility(View.GONE);
                    } else {
                        if (!ChannelCacheManager.getInstance(getApplicationContext()).isVersionViewed()) {
                            versionRedDot.setVisibility(View.GONE);
                        } else {
                            versionRedDot.setVisibility(View.GONE);
                        }
                    }
                } else {
                    versionRedDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }


    public void onEvent(NoticeEvent event) {
        // Shows or hides the notice bar directly from the event's show flag.
        if (event.show) {
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 播放器回调
     */
    public void onEvent(final PlayerStatusEvent status) {
        // Stores the status and queues message 1003 so view changes run in playerHandler. If
        // several events arrive before it runs, each queued message reads the latest playerState.
        if (status != null) {
            playerState = status;
            Log.d("MainActivity====", "status:" + status.status + "cover:" + status.cover);
            playerHandler.sendEmptyMessage(1003);
        }
    }

    //播放结束
    public void onEvent(PlayEndEvent event) {
        // Shows a toast only when playback ended because the timer finished. Other end events are
        // ignored.
        if (event != null && event.timerFinished) {
            ToastManager.show(getApplicationContext(), "定时播放已结束");
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's looper. Only message 1003 is acted on.
     */
    Handler playerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1003) {

                // 状态 3、2 时显示播放按钮并旋转封面
                if (playerState.status != 3 && playerState.status != 2) {
                    // Any status other than 2 or 3 marks playback stopped, hides the mini player
                    // and stops its spin.
                    isPlaying = false;
                    playerLayout.setVisibility(View.GONE);
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                } else {
                    isPlaying = true;
                    playerLayout.setVisibility(View.VISIBLE);

                    // One full turn every 20000 ms, and a repeat count of -1 means it keeps
                    // spinning until cancelled.
                    if (rotateAnimator != null) {
                        // Cancelling the old animator first keeps repeated playing events from
                        // stacking several rotations on the same view. The rotation is applied to
                        // playerLayout itself.
                        rotateAnimator.cancel();
                    }
                    rotateAnimator = ObjectAnimator.ofFloat(playerLayout, "rotation", 0, 360);

                    rotateAnimator.setDuration(20000);

                    LinearInterpolator interpolator = new LinearInterpolator();

                    rotateAnimator.setInterpolator(interpolator);
                    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    rotateAnimator.start();

                    coverImage.a(playerState.cover, R.mipmap.default_cover);

                    // The listener reads playerState when tapped, so it opens the album and track
                    // of the most recent event.
                    playerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AudioPlayActivity.start(MainActivity.this, playerState.albumId, playerState.trackId);
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. A logged-out user is sent to LoginActivity with CLEAR_TOP while
        // this activity stays in place, and LinkedME's immediate mode follows the login state.
        LinkedME.getInstance().removeJumpConstraint();
        if (AccountChecker.isLogin(getApplicationContext())) {
            //已经登录
            LinkedME.getInstance().setImmediate(true);
        } else {
            LinkedME.getInstance().setImmediate(false);
            //未登录
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Analytics reporting runs on a background thread. It reads the static tabIndex when the
        // thread runs, and tabs 0, 3 and 4 add no page-specific events beyond the bar-level ones.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DmpStatistics.reportPageView("70012", "-1", "", "");
                DmpStatistics.reportExposure("70012", "-101", "", "");
                DmpStatistics.reportExposure("70012", "-102", "", "");
                DmpStatistics.reportExposure("70012", "-103", "", "");
                DmpStatistics.reportExposure("70012", "-104", "", "");

                switch (tabIndex) {
                    case 0:
                        break;
                    case 1:
                        DmpStatistics.reportPageView("70011", "-1", "", "");
                        DmpStatistics.reportExposure("70011", "-1001", "", "");
                        DmpStatistics.reportExposure("70011", "-1002", "", "");

                        break;
                    case 2:
                        DmpStatistics.reportPageView("70005", "-1", "", "");
                        DmpStatistics.reportExposure("70005", "-1001", "", "");
                        DmpStatistics.reportExposure("70005", "-1002", "", "");
                        DmpStatistics.reportExposure("70005", "-1003", "", "");
                        DmpStatistics.reportExposure("70005", "-1004", "", "");
                        DmpStatistics.reportExposure("70005", "-1005", "", "");
                        DmpStatistics.reportExposure("70005", "-1007", "", "");
                        DmpStatistics.reportExposure("70005", "-1008", "", "");
                        break;
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        // Stops the infinite rotation and unregisters from EventBus before the base class tears
        // down, so no onEvent reaches the destroyed activity.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(RedPointEvent event) {
        // Ignored once the activity is finishing. Otherwise the version dot is set to GONE in both
        // branches.
        if (!isFinishing()) {
            if (!ChannelCacheManager.getInstance(getApplicationContext()).isVersionViewed() && ChannelCacheManager.getInstance(getApplicationContext()).isVersionCheckShow()) {
                versionRedDot.setVisibility(View.GONE);
            } else {
                versionRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 接收未读消息数
     */
    public void onEvent(final UnreadCountEvent event) {
        // The count is always persisted, even when the dot is suppressed. For example, a count of
        // 5 after the message tab was tapped keeps the dot hidden now, but initView shows it on
        // the next launch.
        if (event != null) {
            if (event.count > 0) {
                if (dotEnabled) {
                    unreadDot.setVisibility(View.VISIBLE);
                } else {
                    unreadDot.setVisibility(View.GONE);
                }
            } else {
                unreadDot.setVisibility(View.GONE);
            }

            UserManager.getInstance(getApplicationContext()).setUnreadCount(event.count);
        }
    }

    //处理网易云通信的通知点击
    private void handleNimIntent() {
        AbsNimLog.i("IM_NOTIFITYCATION", "onIntent...");
        // Acts only when an IM account is cached. Then any one of the four notification extras on
        // the current intent switches to the message tab.
        if (!TextUtils.isEmpty(DemoCache.getAccount())) {
            Intent intent = getIntent();
            if (intent != null && (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") ||
                    intent.hasExtra(".ACTION.RECEIVE_CUSTOM_NOTIFICATION") ||
                    intent.hasExtra("INTENT_ACTION_AVCHAT") ||
                    intent.hasExtra("from_notification"))) {
                tabIndex = 3;
                showTab();
            }
        }
    }


    /**
     * 授权喜马拉雅
     */
    private void authorizeXimalaya() {

        try {
            // Builds the auth info from the app key and pack id held by CommonRequest. It then
            // authorizes with this app's uid, converted to a string, and token, and reports the
            // result to XmlyAuthListener.
            XmlyAuthInfo info = new XmlyAuthInfo(MainActivity.this, CommonRequest.getInstanse().getAppKey(),
                    CommonRequest.getInstanse().getPackId(), null, CommonRequest.getInstanse().getAppKey());
            XmlySsoHandler xmlySsoHandler = new XmlySsoHandler(MainActivity.this, info);
            xmlySsoHandler.authorizeByThird("" + UserManager.getInstance(getApplicationContext()).getUid(), UserManager.getInstance(getApplicationContext()).getToken(), new MainActivity.XmlyAuthListener());

        } catch (XimalayaException e) {
            e.printStackTrace();
        }
    }

    class XmlyAuthListener implements IXmlyAuthListener {

        @Override
        public void onCancel() {
            // The toast is posted with runOnUiThread because the listener is not assumed to run on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onComplete(Bundle values) {
            XmlyAuth2AccessToken.parseAccessToken(values);
            // Saves the parsed token, refresh token, expiry and uid in AccessTokenManager. The
            // bought-albums request that follows only logs whether it succeeded.
            accessToken = XmlyAuth2AccessToken.parseAccessToken(values);
            AccessTokenManager.getInstanse().setAccessTokenAndUid(accessToken.getToken(), accessToken.getRefreshToken(), accessToken.getExpiresAt(), accessToken.getUid());

            Log.d("CustomAuthListener", "喜马拉雅登录成功");

            CommonRequest.getBoughtAlbums(null, new IDataCallBack<AlbumList>() {

                @Override
                public void onSuccess(AlbumList object) {
                    Log.d("xmlay", "token写入成功");
                }

                @Override
                public void onError(int code, String message) {
                    Log.d("xmlay", "token写入失败");
                }
            });
        }


        @Override
        public void onXmlyException(XmlyException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CustomAuthListener", e.getMessage());
                }
            });

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on press and returns true, so the default back handling never
        // finishes the activity directly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();

        // Example: a press at 10000 ms shows the toast and records 10000. A press at 11500 ms is
        // 1500 ms later, which is within the 2000 ms window, so the app exits. A press at 12500 ms
        // would instead show the toast again and record 12500.
        if (currentTime - lastBackPressTime > 2000) {
            ToastManager.show(appContext, "再按一次退出小说");
            lastBackPressTime = currentTime;
        } else {
            com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();

            //退出程序，清理all activity，如果是新版系统 清理最近任务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 and later also removes the task from recents. Older versions only finish
                // this task's activities.
                finishAndRemoveTask();
            } else {
                finishAffinity();
            }

            ReaderSettings.getInstance(getApplicationContext()).setReadState(0);

            try {
                // The audio player is stopped and the process is killed only if moveTaskToBack
                // throws. Normally the player keeps its state.
                moveTaskToBack(false);
            } catch (Exception e) {
                XmPlayerManager.getInstance(getApplication()).stop();
                System.exit(0);
            }
        }

    }

    private void initReaderSize() {
        try {
            // Page height = screen height − status bar − 160 dp, and the second value = the same −
            // 420 dp. For example, on a 1920 px screen with a 72 px status bar at density 3, this
            // gives 1920−72−480 = 1368 and 1920−72−1260 = 588. On any exception, neither value is
            // written.
            int width = ScreenUtils.getScreenHeight(getApplicationContext()) - ScreenUtils.getStatusBarHeight(getApplicationContext()) - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(160.0F);
            int lineWidth = ScreenUtils.getScreenHeight(getApplicationContext()) - ScreenUtils.getStatusBarHeight(getApplicationContext()) - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(420.0F);

            ReaderSettings.getInstance(getApplicationContext()).setPageHeight(width);
            ReaderSettings.getInstance(getApplicationContext()).setLineHeight(lineWidth);

        } catch (Exception e) {
        }
    }

    /**
     * 上报PushToken到服务器
     */
    private void uploadPushToken() {
        String pushToken = userPrefs.getPushToken();
        // Uploads only when a push token has been stored. An empty or missing token means no
        // request.
        if (!TextUtils.isEmpty(pushToken)) {
            UserLikeRepository.uploadPushToken(appContext, pushToken);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onEvent(LoginEvent event) {
        // Repeats authorization after a login so the SSO handler gets the new uid and token.
        if (!isFinishing()) {

            authorizeXimalaya();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent====>");
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A pending deep link is routed first and then cleared, so it is routed only once.
        Uri uri = PendingUriHolder.getInstance().getUri();
        if (uri != null) {
            ActionRouter.route(this, uri.toString());
            PendingUriHolder.getInstance().clear();
        }

        // Child mode is checked on each new intent, as in onCreate, and again this activity stays
        // open.
        if (UserManager.getInstance(getApplicationContext()).isChildMode()) {
            ChildMainActivity.start(this);
        }

        String scheme = intent.getStringExtra("scheme");

        // Maps shelf, bookcity, mine and message to tabs 0 to 3. There is no name for the classify
        // tab, and unknown names are ignored.
        if (!TextUtils.isEmpty(scheme)) {
            if ("shelf".equals(scheme)) {
                tabIndex = 0;
                showTab();
            } else if ("bookcity".equals(scheme)) {
                tabIndex = 1;
                showTab();
            } else if ("mine".equals(scheme)) {
                tabIndex = 2;
                showTab();
            } else if ("message".equals(scheme)) {
                tabIndex = 3;
                showTab();
            }
        }

        String url = intent.getStringExtra("schemeUrl");
        if (null != url && !"".equals(url)) {
            // Unlike onCreate, any URL the router rejects opens in WebViewActivity without
            // checking its scheme.
            if (!ActionRouter.route(this, url)) {
                WebViewActivity.start(this, UrlManager.buildUrl(getApplicationContext(), url));
            }
        }

        String checkGroup = intent.getStringExtra("checkGroup");

        // The value must contain the literal text "checkGroup". It is then passed on unchanged in
        // an ACTION_GROUPCHANGE broadcast.
        if (null != checkGroup && !TextUtils.isEmpty(checkGroup) && checkGroup.contains("checkGroup")) {
            Intent groupChangeIntent = new Intent("ACTION_GROUPCHANGE");
            groupChangeIntent.putExtra("checkGroup", checkGroup);
            sendBroadcast(groupChangeIntent);
        }

        // handleNimIntent reads getIntent(), which onNewIntent has set to this new intent.
        handleNimIntent();
    }
}
