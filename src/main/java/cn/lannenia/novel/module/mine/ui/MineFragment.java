/*
 * Shows the user's account screen: profile, balance, voucher and membership texts, a grid of
 * market entries, an advert slot, a banner, and entries that open other screens. onCreateView
 * inflates the pull-to-refresh root once and reuses it, so the view fields set in initViews stay
 * valid when the fragment's view is recreated. refreshUserCenter runs on every resume, every
 * pull-down and every RefreshAccountBean event. It writes the fetched data into the views and
 * UserInfoPrefs, then fills the market grid and the advert slot. EventBus registration lasts from
 * onCreate to onDestroy, so events can arrive while the view is detached.
 */
package cn.lannenia.novel.module.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.ad.cache.AdCacheLoader;
import cn.lannenia.novel.api.HomeApi;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.module.bookcity.dialog.AdImageDialog;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.ReadHistoryActivity;
import cn.lannenia.novel.module.mine.component.adapter.MarketModuleAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.mine.dialog.DurationDialog;
import cn.lannenia.novel.module.mine.widget.TableItemAdView;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.module.setting.ui.SettingActivity;
import cn.lannenia.novel.module.setting.ui.SettingFeedbackActivity;
import cn.lannenia.novel.module.setting.ui.SettingPreferenceActivity;
import cn.lannenia.novel.module.setting.ui.WebViewTestActivity;
import cn.lannenia.novel.netunit.bean.OperateBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.UserCenterBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshMemberBean;
import cn.lannenia.novel.netunit.eventbean.RefreshRewardBean;
import cn.lannenia.novel.utils.ScreenUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceManager;
import com.lannenia.baselib.util.StringUtils;
import com.lannenia.baselib.decoration.GridSpaceDecoration;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * onClick dispatches by view id for each entry that initViews wires with this fragment as
 * listener.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Application context, used for preferences, API helpers and URL building; it stays valid
     * independently of the hosting activity.
     */
    private Context context;
    private MarketModuleAdapter marketAdapter;
    /**
     * Captured in onCreate and used to start screens and show dialogs.
     */
    private Activity activity;
    private ConstraintLayout memberEntry;
    private LinearLayout accountEntry;
    private CustomETImageView avatarView;
    private TextView nickNameView;
    private TextView memberShipView;
    private TextView buttonDescView;
    private RelativeLayout historyEntry;
    private RelativeLayout preferenceEntry;
    private RelativeLayout settingsEntry;
    private RelativeLayout rankEntry;
    private FrameLayout personalEntry;
    private RelativeLayout helpEntry;
    private LinearLayout deviceEntry;
    //币
    private TextView balanceView;
    //抵用券
    private TextView voucherView;
    private TextView privilegeView;
    private ImageView messageButton;
    private ImageView unreadDot;
    private RelativeLayout topBar;
    private ConstraintLayout loggedInNameLayout;
    private LinearLayout deviceLoginLayout;
    private RelativeLayout bindPhoneEntry;
    private TextView mobileTipView;
    private TextView channelView, activityDescView;

    private LinearLayout adContainer;
    private SmartRefreshLayout refreshLayout;
    private MZBannerView bannerView;
    /**
     * Data behind the banner pages, read by the position the banner's page click listener
     * receives.
     */
    private List<OperateBean.OperateBeans> operateBeans;
    /**
     * Persisted user state: refreshUserCenter writes it, and click handlers read the phone mode,
     * uid and pay method from it.
     */
    private UserInfoPrefs userInfo;
    private RecyclerView marketRecycler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        userInfo = UserInfoPrefs.getInstance(context);
        // Paired with unregister in onDestroy, not with view lifecycle callbacks, so subscriptions
        // survive view destruction.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and wires the views. Later calls reuse the same root,
        // so initViews and its listener setup run once per fragment instance.
        if (refreshLayout == null) {
            refreshLayout = (SmartRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_mine, container, false);
            initViews(refreshLayout);
        } else {
            // A View can have only one parent, and adding the retained root to a new container
            // while it is still attached would throw IllegalStateException. It is therefore
            // detached first.
            if (refreshLayout.getParent() != null) {
                ((ViewGroup) refreshLayout.getParent()).removeView(refreshLayout);
            }
        }
        return refreshLayout;
    }

    /**
     * Must run after refreshLayout is assigned, because it installs the refresh listener and
     * header on it.
     */
    private void initViews(View root) {
        accountEntry = root.findViewById(R.id.my_account_layout);
        accountEntry.setOnClickListener(this);
        deviceEntry = root.findViewById(R.id.ll_mine_device_model);
        deviceEntry.setOnClickListener(this);
        buttonDescView = root.findViewById(R.id.member_button_desc_text);
        rankEntry = root.findViewById(R.id.rl_rank);
        rankEntry.setOnClickListener(this);
        rankEntry.setVisibility(View.GONE);
        settingsEntry = root.findViewById(R.id.rl_settings);
        settingsEntry.setOnClickListener(this);
        personalEntry = root.findViewById(R.id.fy_personal);
        personalEntry.setOnClickListener(this);
        avatarView = root.findViewById(R.id.iv_avatar);
        avatarView.setShape(ETImageView.ImageShape.CIRCLE);
        nickNameView = root.findViewById(R.id.fragment_jump_user_code_text);
        topBar = root.findViewById(R.id.top_bar);
        ((RelativeLayout.LayoutParams) topBar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(context);
        memberShipView = root.findViewById(R.id.member_membership_text);
        helpEntry = root.findViewById(R.id.rl_help);
        helpEntry.setOnClickListener(this);
        preferenceEntry = root.findViewById(R.id.rl_preference);
        preferenceEntry.setOnClickListener(this);
        historyEntry = root.findViewById(R.id.rl_history);
        historyEntry.setOnClickListener(this);
        memberEntry = root.findViewById(R.id.member_layout);
        memberEntry.setOnClickListener(this);
        balanceView = root.findViewById(R.id.balance_text);
        voucherView = root.findViewById(R.id.voucher);
        messageButton = root.findViewById(R.id.ll_tab_service);
        messageButton.setOnClickListener(this);
        privilegeView = root.findViewById(R.id.tv_member_privilege);
        loggedInNameLayout = root.findViewById(R.id.mine_logged_in_name_layout);
        deviceLoginLayout = root.findViewById(R.id.ll_device_login);

        adContainer = root.findViewById(R.id.weal_container);
        Button lgoinButton = root.findViewById(R.id.btn_device_login);
        TextView transferBtn = root.findViewById(R.id.btn_transfer_to_account);
        lgoinButton.setOnClickListener(view -> LoginManager.getInstance().openLogin(activity));

        transferBtn.setOnClickListener(v -> {
            // A stored pay method of exactly "native" opens the in-app withdraw screen. Any other
            // value, including null, opens the web recharge page with the session token appended.
            if (userInfo.getDefaultPayMethod() != null && "native".equals(userInfo.getDefaultPayMethod())) {
                BalanceWithdrawActivity.start(activity, "mine_tab", "");
            } else {
                String voucherH5url = ApiClient.appendToken(context, "https://static.books.example/static/rechargeCenter/0");
                // Adds the install channel and the package name as query parameters.
                voucherH5url += "from=" + ChannelUtils.getChannel(context) + "&wlnovel_pkg=cn.lannenia.novel";
                WebViewActivity.openUrl(activity, voucherH5url);
            }
            // Recorded after either branch, so the click count does not depend on the pay method.
            StatisticTracker.trackClick("70005", "-1003", "", "");
        });
        root.findViewById(R.id.btn_mine_feedback).setOnClickListener(v -> {
            SettingFeedbackActivity.start(activity);
            StatisticTracker.trackClick("70005", "-1012", "", "");
        });

        bindPhoneEntry = root.findViewById(R.id.ll_bind_phone);
        bindPhoneEntry.setOnClickListener(v -> {
            LoginManager.getInstance().openLogin(activity);
            StatisticTracker.trackClick("70005", "-1011", "", "");
        });
        mobileTipView = root.findViewById(R.id.tv_mobile_tip);
        // The tip text comes from preferences and falls back to empty when it is not set.
        mobileTipView.setText(StringUtils.nullToEmpty(PreferenceManager.getPreference("mobile_tip", "")));

        unreadDot = root.findViewById(R.id.iv_unread_dot);

        // The header animation ends in refreshUserCenter's callbacks: finishRefresh(true) on
        // success and finishRefresh(false) on error.
        refreshLayout.setOnRefreshListener(layout -> refreshUserCenter());

        channelView = root.findViewById(R.id.channel_text);
        activityDescView = root.findViewById(R.id.tv_activity_desc);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(80f);

        bannerView = root.findViewById(R.id.banner_mb_mine);
        bannerView.setBannerPageClickListener((view, position) -> {
            // An empty or null action_url does nothing. Otherwise the scheme handler gets the
            // first try, and only a false return opens the URL in a web view with the token
            // appended.
            if (!TextUtils.isEmpty(operateBeans.get(position).action_url)) {
                if (!SchemeLinkHandler.openSchemeLink(activity, operateBeans.get(position).action_url)) {
                    WebViewActivity.openUrl(activity, ApiClient.appendToken(context, operateBeans.get(position).action_url));
                }

            }
        });
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        marketRecycler = root.findViewById(R.id.recycler_market);

        // A View holds a single OnClickListener, so this replaces the fragment listener set
        // earlier on the same view. Taps open MessageActivity and record a click instead of going
        // through onClick.
        messageButton.setOnClickListener(view -> {
            StatisticTracker.trackClick("70005", "-1001", "", "");
            MessageActivity.start(activity);
        });
    }

    /**
     * 更新ui
     */
    private void refreshUserCenter() {
        UserApi.fetchUserCenter(new Callback<UserCenterBean.UserCenter>() {
            @Override
            public void onSuccess(UserCenterBean.UserCenter userCenter) {
                // The request is asynchronous. Once the fragment is no longer added, the whole
                // result is dropped, including the prefs writes and finishRefresh.
                if (activity == null || !isAdded()) return;
                avatarView.loadImage(userCenter.avatar, R.mipmap.default_avatar_small);
                // If the stored phone mode is "device", the login prompt layout replaces the
                // nickname layout. Any other value, including null, shows the nickname.
                if (!"device".equals(userInfo.getPhoneMode())) {
                    nickNameView.setText(userCenter.nick_name);
                    loggedInNameLayout.setVisibility(View.VISIBLE);
                    deviceLoginLayout.setVisibility(View.GONE);
                } else {
                    loggedInNameLayout.setVisibility(View.GONE);
                    deviceLoginLayout.setVisibility(View.VISIBLE);
                }

                // Caches the fetched profile so screens that read UserInfoPrefs see the same
                // values shown here.
                userInfo.setAvatar(StringUtils.nullToEmpty(userCenter.avatar));
                userInfo.setNick(StringUtils.nullToEmpty(userCenter.nick_name));
                userInfo.setUid(userCenter.uid);
                userInfo.setBalance(userCenter.balance);
                userInfo.setVoucher(userCenter.voucher);
                userInfo.setBindWx(userCenter.bind_wx);
                // The bind-phone entry is visible only while the account has no bound phone.
                bindPhoneEntry.setVisibility(userCenter.bind_phone ? View.GONE : View.VISIBLE);
                channelView.setText(userCenter.getPreferenceChannel());

                // Concatenating with "" calls setText(CharSequence). A bare int argument would
                // select the overload that treats the number as a string resource id.
                balanceView.setText(userCenter.balance + "");
                voucherView.setText(userCenter.voucher + "");
                UserCenterBean.MemberShip membership = userCenter.member_ship;
                // The membership block is optional. When it is absent, the previous membership
                // texts and vip flag stay as they were.
                if (membership != null) {
                    buttonDescView.setText(StringUtils.nullToEmpty(membership.button_desc));
                    memberShipView.setText(StringUtils.nullToEmpty(membership.member_ship));
                    privilegeView.setText(StringUtils.nullToEmpty(membership.privilege_desc));
                    userInfo.setVip(membership.vip);
                }
                activityDescView.setText(StringUtils.nullToEmpty(userCenter.account_activity_desc));

                refreshLayout.finishRefresh(true);
                // Posted after all prefs writes, so subscribers reading UserInfoPrefs in response
                // see the new values.
                EventBus.getDefault().post(new RefreshMemberBean());

                showMarketModules(userCenter.opt_market);
                showAdverts(userCenter.ad_list);
            }

            @Override
            public void onError(Object o) {
                // Any error ends the refresh animation, but only ApiResult errors show a toast
                // with their desc text; other error objects fail silently.
                refreshLayout.finishRefresh(false);
                if (o instanceof ApiResult) {
                    ApiResult result = (ApiResult) o;
                    ToastUtils.showToast(AppContextHolder.getContext(), result.desc);
                }
            }
        });
    }

    private void showMinePopup() {
        HomeApi.getPopupList(context, "mine", new Callback<PopupBeans>() {
            @Override
            public void onSuccess(PopupBeans popupBeans) {
                // A dialog appears only when the response carries popup data and the fragment is
                // still added; a null response or null data shows nothing.
                if (null != popupBeans && (popupBeans.data != null) && isAdded()) {
                    AdImageDialog adImageDialog = new AdImageDialog(activity);
                    adImageDialog.showAd(popupBeans.data.image, popupBeans.data.action_url,popupBeans.data.type);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", popupBeans.data.type);
                    } catch (Exception ignored) {
                    }
                    adImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                }
            }

            @Override
            public void onError(Object o) {
            }

            @Override
            public void onComplete(Object o) {
            }
        });
    }

    private void updateUnreadDot() {
        // Read on every resume; when the flag has never been set, the default false hides the dot.
        boolean hasUnreadMsg = PreferenceManager.getPreference("has_unread_msg", false);
        unreadDot.setVisibility(hasUnreadMsg ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play starts only when the banner is visible, mirroring the pause in onPause.
        if (bannerView.getVisibility() == View.VISIBLE) {
            bannerView.start();
        }
        // Fetches on every resume, so coming back from login, recharge or settings screens shows
        // current account data.
        refreshUserCenter();
        updateUnreadDot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation rather than per resume, and only while the
        // guide_rank_show preference is true.
        if (PreferenceManager.getPreference("guide_rank_show", false)) {
            showMinePopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView.getVisibility() == View.VISIBLE) {
            bannerView.pause();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.member_layout) {
            MemberActivity.start(activity, "mine_tab", "");
            StatisticTracker.trackClick("70005", "-1004", "", "");
        } else if (view.getId() == R.id.rl_help) {
            String url = ApiClient.appendToken(context, "https://static.books.example/static/helpCenter");
            WebViewActivity.openWebPage(activity, url, "帮助与反馈", false);
        } else if (view.getId() == R.id.rl_settings) {
            SettingActivity.start(activity);
        } else if (view.getId() == R.id.fy_personal) {
            // A non-device user opens the personal center with the uid converted to a string;
            // device mode opens the login flow instead.
            if (!"device".equals(userInfo.getPhoneMode())) {
                PersonalCenterActivity.start(activity, userInfo.getUid() + "");
            } else {
                LoginManager.getInstance().openLogin(activity);
            }
        } else if (view.getId() == R.id.rl_rank) {
            WebViewTestActivity.start(activity);
        } else if (view.getId() == R.id.rl_preference) {
            SettingPreferenceActivity.start(activity);
            StatisticTracker.trackClick("70005", "-1019", "", "");
        } else if (view.getId() == R.id.rl_history) {
            ReadHistoryActivity.start(activity);
            StatisticTracker.trackClick("70005", "-1008", "", "");
        } else if (view.getId() == R.id.my_account_layout) {
            StatisticTracker.trackClick("70005", "-1002", "", "");
            AccountActivity.launch(activity);
        } else if (view.getId() == R.id.ll_tab_service) {
            String couponUrl = ApiClient.appendToken(context, "https://static.books.example/static/voucherShop");
            WebViewActivity.openWebPage(activity, couponUrl, "", false);
        } else if (view.getId() == R.id.ll_mine_device_model) {
            // Outside device mode, tapping this entry has no effect.
            if ("device".equals(userInfo.getPhoneMode())) {
                LoginManager.getInstance().openLogin(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //刷新资产布局
    @Subscribe
    public void onEvent(RefreshAccountBean bean) {
        refreshUserCenter();
    }

    private void showAdverts(List<UserCenterBean.AdvertList> ads) {
        // A null or empty list leaves the container's current content untouched. Otherwise the
        // container is cleared and only the first advert is used.
        if (ListUtils.isEmpty(ads)) return;
        adContainer.removeAllViews();

        final UserCenterBean.AdvertList advert = ads.get(0);
        // The container has already been emptied, so a first advert without ad_conf leaves the
        // slot blank.
        if (advert.ad_conf == null) return;

        TableItemAdView adView = new TableItemAdView(activity);
        // The ad view is handed the container instead of being added to it here.
        adView.setAdContainer(adContainer);
        adView.loadAd(AdCacheLoader.fromAdvert(advert.ad_conf));
    }

    @Subscribe
    public void onEvent(RefreshRewardBean bean) {
        // Skips the dialog when the activity is finishing, the fragment is detached or the event
        // is null.
        if (activity.isFinishing() || !isAdded() || bean == null) return;
        int receive = bean.receive;
        int hour = bean.vip_hours;
        // Only receive == 1 shows the dialog, carrying vip_hours. For example, receive 1 with
        // vip_hours 24 shows a dialog for 24 hours; receive 0 shows nothing.
        if (receive == 1) {
            new DurationDialog(activity, true, hour).show();
        }
    }

    private void showMarketModules(List<UserCenterBean.Market> markets) {
        // The adapter, click handling and grid setup happen on the first call only; later calls
        // just swap the data.
        if (marketAdapter == null) {
            marketAdapter = new MarketModuleAdapter(new ArrayList<>());
            marketAdapter.setOnItemClickListener((adapter, view, position) -> {
                UserCenterBean.Market market = marketAdapter.getItem(position);
                // Entries that carry ad_conf get no handling here. Others try the scheme handler
                // first and fall back to a token-appended web view.
                if (market.ad_conf == null) {
                    // 本地跳转处理
                    if (!StringUtils.isEmpty(market.link)) {
                        if (!SchemeLinkHandler.openSchemeLink(activity, market.link)) {
                            WebViewActivity.openUrl(activity, ApiClient.appendToken(context, market.link));
                        }
                    }
                    // Click tracking covers positions 0 to 2 only and is recorded even when the
                    // entry's link is empty.
                    if (position == 0) {
                        StatisticTracker.trackClick("70005", "-1005", "", "");
                    } else if (position == 1) {
                        StatisticTracker.trackClick("70005", "-1006", "", "");
                    } else if (position == 2) {
                        StatisticTracker.trackClick("70005", "-1027", "", StatisticTracker.toJsonString("type", "1"));
                    }
                }

            });
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            // 13 dp converted to pixels and truncated by the int cast; at density 2.75 that is
            // 35.75, giving 35 px of row and column spacing.
            int marketSpace = (int) ScreenUtils.dpToPxFloat(13);
            marketRecycler.addItemDecoration(new GridSpaceDecoration(marketSpace, marketSpace));
            marketRecycler.setHasFixedSize(true);
            // Disabling nested scrolling lets the grid move with the enclosing page rather than
            // scroll by itself.
            marketRecycler.setNestedScrollingEnabled(false);
            marketRecycler.setLayoutManager(layoutManager);
            marketRecycler.setAdapter(marketAdapter);
        }
        marketAdapter.replaceData(markets);
    }
}
