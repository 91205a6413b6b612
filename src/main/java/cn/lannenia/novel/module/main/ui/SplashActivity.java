/*
 * Drives the launch screen: it gets consent and permissions, sets up launch bookkeeping and SDKs,
 * then shows an operational cover or a third-party splash ad before handing control back to the
 * presenter. The flow runs privacy dialogs, requestPermissions, onPermissionResult and
 * initLaunchData. From there a deep link is routed directly, or presenter.startSlashStep() is
 * called, and the presenter answers through the OperateView callbacks (showOperate, showFirst,
 * showMiddle, routeLaunchIntent, showSelectGender, showLoadFailed). Every ad path ends by running
 * jumpRunnable or presenter.checkHasReceive(). The resumed and timeUpPending flags defer that jump
 * while the activity is paused. All timers, deferred work and the native-ad message share the one
 * main-thread handler.
 */
package cn.lannenia.novel.module.main.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import cn.etouch.device.DeviceIdUtils;
import cn.etouch.logger.Logger;
import cn.magicwindow.MLinkAPIFactory;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.InfoFileStore;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.AdItem;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdListener;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdLoader;
import cn.lannenia.novel.common.ad.kuaima.KmAdsFeedView;
import cn.lannenia.novel.common.ad.kuaima.KuaiMaFeedAd;
import cn.lannenia.novel.common.ad.toutiao.sdk.TouTiaoSdkInitializer;
import cn.lannenia.novel.common.helper.ActivityStack;
import cn.lannenia.novel.common.helper.CityLocator;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.common.widget.dialog.NormalDialog;
import cn.lannenia.novel.privacy.dialog.PrivacyPolicyDialog;
import cn.lannenia.novel.privacy.dialog.PrivacyPolicyDialogVariant;
import cn.lannenia.novel.splash.presenter.SplashPresenter;
import cn.lannenia.novel.operate.OperateView;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.mine.ui.SelectGenderActivity;
import cn.lannenia.novel.netunit.bean.AdsConfigBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.OperateBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.push.PushAliasHelper;
import cn.lannenia.novel.utils.SystemUtils;
import cn.lannenia.novel.utils.UserUtils;
import cn.lannenia.novel.notch.NotchCompat;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the activity and as the OperateView that SplashPresenter reports back to, so every
 * view callback below runs on this instance.
 */
public class SplashActivity extends BaseActivity<SplashPresenter, OperateView>
        implements OperateView {
    /**
     * Intent extra keys read by routeLaunchIntent to open the audio player on a given book and
     * chapter.
     */
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_TO_LOCATION = "towhere";
    CustomETImageView coverImage;
    private Activity activity;
    private UserInfoPrefs userConfig;
    /**
     * True between onResume and onPause. Timers and ad callbacks check it to choose between
     * jumping now and setting timeUpPending for onResume to act on.
     */
    private boolean resumed;
    /**
     * Set by showOperate; the cover image, its click target and the backup ad configs in the
     * fallback paths are all read from it.
     */
    private OperateBean.OperateBeans operateData;
    /**
     * Set when a countdown or ad finishes while the activity is paused; onResume then runs
     * jumpRunnable.
     */
    private boolean timeUpPending;
    /**
     * Set by showLoadFailed after a visitor login error; onResume finishes the activity if the
     * user is still not logged in when it comes back.
     */
    private boolean loadFailed = false;
    /**
     * Common exit of every splash path: skip taps, finished countdowns, ad errors and dismissals
     * all run this, which asks the presenter to continue.
     */
    Runnable jumpRunnable = () -> presenter.checkHasReceive();
    private TextView skipText;
    private ImageView placeholderImage;
    private KmAdsFeedView kuaimaFeedView;

    /**
     * Cancelling switches to the other policy dialog (showPolicyDialog), and that dialog's cancel
     * comes back here. Only confirming records the consent flag and moves on to the permission
     * request.
     */
    private void showPrivacyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(SplashActivity.this) {
            @Override
            public void onCancelClick() {
                dismiss();
                showPolicyDialog();
            }

            @Override
            public void onConfirmClick() {
                CalendarPrefs.getInstance(getApplicationContext()).setShowSecrecy(true);
                dismiss();
                requestPermissions();
            }
        };
        dialog.show();
    }

    /**
     * Creation timestamp, used only to log elapsed milliseconds at several points of the launch.
     */
    long startTime = 0;

    /**
     * The fullscreen flag is cleared before super.onCreate on systems below KitKat, while notch
     * and translucent status-bar setup run after it, once the window is in use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        boolean isSupportStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (!isSupportStatusBar) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (isSupportStatusBar) {
            NotchCompat.adaptNotch(getWindow());
            StatusBarUtils.setTranslucentStatus(this);
        }
        // Registered before the early finish below so that onDestroy's unregister always has a
        // matching register.
        EventBus.getDefault().register(this);
        activity = this;
        setContentView(R.layout.y_activity_splash);
        // Views are bound before the brought-to-front check; onDestroy calls
        // kuaimaFeedView.releaseVideo(), which needs the view even when the activity finishes
        // right away.
        initViews();
        // A launch that only brings an existing task to the front finishes here, so no second
        // splash flow starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // On first run the consent dialogs come first; once consent is stored, launches go
        // straight to the permission request.
        if (!CalendarPrefs.getInstance(getApplicationContext()).hasShownSecrecy()) {
            showPolicyDialog();
        } else {
            requestPermissions();
        }
        Logger.log("splash create cast:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Supplies SplashPresenter as the presenter class to the BaseActivity override, whatever the
     * method's name suggests.
     */
    @Override
    protected Class<SplashPresenter> checkLocateTime() {
        return SplashPresenter.class;
    }

    @Override
    protected Class<OperateView> getViewClass() {
        return OperateView.class;
    }

    /**
     * Pending countdown and jump callbacks are removed so they cannot fire on a destroyed
     * activity. The presenter is then cleared and the feed video released.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
            handler.removeCallbacks(countdownRunnable);
        }
        presenter.clear();
        kuaimaFeedView.releaseVideo();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏页屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A refreshed-account event, delivered on the main thread, makes the presenter request the
     * splash ad again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RefreshAccountBean event) {
        presenter.getSplashAd();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * setIntent makes later getIntent() calls, such as those in routeLaunchIntent, read the new
     * extras. A data URI is routed through the MLink API; otherwise checkYYB is called instead.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Uri mLink = intent.getData();
        if (mLink != null) {
            MLinkAPIFactory.createAPI(getApplicationContext()).router(mLink);
        } else {
            MLinkAPIFactory.createAPI(getApplicationContext()).checkYYB();
        }

        String jumpUrl = intent.getStringExtra("jumpUrl");
        // Only the value "main" is acted on; it skips the ad and opens the main screen through
        // showMiddle.
        if (null != jumpUrl && !"".equals(jumpUrl)) {
            if ("main".equals(jumpUrl)) {
                showMiddle();
            }
        }
    }

    /**
     * resumed is cleared so that countdown or ad completions arriving while in the background set
     * timeUpPending instead of navigating.
     */
    @Override
    protected void onPause() {
        super.onPause();
        kuaimaFeedView.pauseVideo();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resumed is still false on the very first onResume, so tryProceed runs only when the user
        // returns later (for example from an ad landing page), and then jumps straight on.
        if (resumed) {
            tryProceed();
        }
        kuaimaFeedView.resumeVideo();

        resumed = true;

        // Completes a jump that came due while the activity was paused.
        if (timeUpPending) {
            jumpRunnable.run();
        }

        // After showLoadFailed has opened the login screen, coming back without having logged in
        // ends the splash.
        if (loadFailed) {
            if (!UserUtils.isLoggedIn(getApplicationContext())) {
                finish();
            }
        }
    }

    /**
     * Shows the operational cover. A failed image load skips straight on, while a successful load
     * starts the countdown and records page view 4.
     */
    private void showCoverImage() {
        coverImage.loadImage(operateData.cover, R.drawable.bg_default_cover, false, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                skipText.setVisibility(View.GONE);
                jumpRunnable.run();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                handler.post(countdownRunnable);
                presenter.statisticPageView(4);
                return false;
            }
        });
        // The tap does nothing without an action_url. Otherwise it tries an in-app scheme first,
        // falls back to a web page with the token appended, and then reports the click with the
        // operate id.
        coverImage.setOnClickListener(v -> {
            if (TextUtils.isEmpty(operateData.action_url)) {
                return;
            }
            if (!SchemeLinkHandler.openSchemeLink(this, operateData.action_url)) {
                WebViewActivity.openWebPage(this, ApiClient.appendToken(getApplicationContext(), operateData.action_url), "", false);
            }
            presenter.statisticPageViewClick(operateData.id + "", 4);
        });
    }

    /**
     * Runs once permissions are granted: it updates launch counters, configures PeacockManager,
     * schedules deferred SDK setup, then routes a deep link or starts the presenter's splash step.
     */
    private void initLaunchData() {
        CalendarPrefs prefs = CalendarPrefs.getInstance(getApplicationContext());
        userConfig = UserInfoPrefs.getInstance(getApplicationContext());
        long lastLaunch = prefs.getLastLaunchTime();
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(lastLaunch);
        Calendar currentDay = Calendar.getInstance();
        currentDay.setTimeInMillis(System.currentTimeMillis());
        // The first-launch time is written only while the stored value is still 0, so it keeps the
        // earliest launch.
        if (prefs.getFirstLaunch() == 0) {
            prefs.setFirstLaunch(System.currentTimeMillis());
        }

        // Launches are counted per day by comparing DAY_OF_YEAR. For example, a last launch on day
        // 40 and a current launch on day 41 reset the count to 1, while a second launch on day 41
        // stores 2. showMiddle later reads this count.
        if (lastDay.get(Calendar.DAY_OF_YEAR) != currentDay.get(Calendar.DAY_OF_YEAR)) {
            prefs.setLaunchCount(1);
        } else {
            int launchCount = prefs.getLaunchCount() + 1;
            prefs.setLaunchCount(launchCount);
            Logger.log("===APP START COUNTER: " + launchCount);
        }

        // Common data is the user id and city key, plus a JSON of oaid, aaid and df_id, along with
        // the channel, all set before initPeacockAD is called.
        PeacockManager peacockManager = PeacockManager.getInstance(activity.getApplicationContext(), AppConfig.exitPageDir);
        peacockManager.setCommonData(String.valueOf(userConfig.getUid()), CalendarPrefs.getInstance(getApplicationContext()).getCityKey());
        JsonObject object = new JsonObject();
        object.addProperty("oaid", DeviceInfoPrefs.getInstance(activity.getApplicationContext()).getOaid());
        object.addProperty("aaid", DeviceInfoPrefs.getInstance(activity.getApplicationContext()).getAaid());
        object.addProperty("df_id", DeviceIdUtils.getDfId());
        peacockManager.setCommonJSONData(object.toString());
        peacockManager.setChannel(ChannelUtils.getChannel(getApplicationContext()));
        peacockManager.initPeacockAD("9,50", null);
        peacockManager.setEnableLog(false);

        // City lookup, push alias, GsManager and InfoFileStore setup run 300 ms later on the main
        // handler, after the routing below has already started.
        handler.postDelayed(() -> {
            CityLocator locator = new CityLocator();
            locator.startCityLookup(getApplicationContext());

            PushAliasHelper.init(getApplicationContext(), false);

            GsConfig.setInstallChannel(ChannelUtils.getChannel(getApplicationContext()));
            GsManager.getInstance().init(getApplicationContext());

            InfoFileStore.readInfo();
        }, 300);

        final Uri mLink = getIntent().getData();

        Logger.log("Splash mLink = " + mLink);
        // A deep link bypasses the ad. If logged in, it is opened at once; otherwise a visitor
        // login runs first and the link is passed on as the schemeUrl extra.
        if (mLink != null) {
            if (UserUtils.isLoggedIn(getApplicationContext())) {
                SchemeLinkHandler.openSchemeLink(this, mLink.toString());
                finish();
            } else {
                UserApi userApi = new UserApi(getApplicationContext());
                userApi.loginVisitor(DeviceInfoPrefs.getInstance(getApplicationContext()).getUserImei(), new Callback() {
                    @Override
                    public void onSuccess(final Object response) {
                        LoginBean data = (LoginBean) response;
                        // Token, phone binding, login mode and teen mode are saved only when a
                        // non-empty token comes back. The teen-mode branch below still runs either
                        // way, using whatever value is stored.
                        if (data.data != null && data.data.auth_token != null && !data.data.auth_token.equals("")) {
                            userConfig.setAuthToken(data.data.auth_token);
                            userConfig.setBindPhone(data.data.bind_phone);
                            //保存登录模式
                            UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(data.data.login_mode);
                            //是否是青少年模式 0否 1是
                            UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(data.data.teenager != 0);
                        }
                        if (userConfig.isChildModel()) {
                            //青少年模式直接跳转到青少年主页面
                            Intent intent = new Intent(SplashActivity.this, ChildMainActivity.class);
                            intent.putExtra("schemeUrl", mLink.toString());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("schemeUrl", mLink.toString());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    // A failed visitor login goes through showLoadFailed, which opens the login
                    // screen and sets loadFailed for onResume.
                    @Override
                    public void onError(Object obj) {
                        showLoadFailed();
                    }
                });
            }
        } else {
            //获取开屏数据
            presenter.startSlashStep();
        }
        Logger.log("splash before show ad cast:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Shown only after a kuaima cover image has loaded in showKuaimaCover.
     */
    private TextView adLabel;

    /**
     * The skip label gets a default handler that jumps on; showOperate and the native-ad message
     * set it again to the same action.
     */
    private void initViews() {
        adContainer = (NativeAdContainer) findViewById(R.id.ad_container);
        skipText = (TextView) findViewById(R.id.skip_text);
        skipText.setOnClickListener(v -> jumpRunnable.run());
        coverImage = (CustomETImageView) findViewById(R.id.cover_image);
        adLabel = (TextView) findViewById(R.id.ad_lable);
        ImageView logoImage = (ImageView) findViewById(R.id.hw_logo_img);
        placeholderImage = (ImageView) findViewById(R.id.image_placeholder);
        kuaimaFeedView = (KmAdsFeedView) findViewById(R.id.feed_view);
    }

    /**
     * RxPermissions emits one boolean, true only if every listed permission is granted. The
     * subscription is kept in disposables.
     */
    private void requestPermissions() {
        disposables.add(new RxPermissions(SplashActivity.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe((Consumer<Boolean>) granted -> onPermissionResult(granted)));
    }

    /**
     * Message code sent from loadGdtNativeAd's listener to the handler when a native ad has
     * arrived.
     */
    public static final int GET_ADS_SUCCESS = 10001;
    /**
     * Created with no looper argument during construction, so it runs on the main thread. It shows
     * a fetched native ad and runs the delayed and posted runnables.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Shows the skip label and starts the 5-step countdown. It then inflates the ad layout
            // from gdtNativeAdData (image, title, description), adds it to adContainer, makes the
            // whole view clickable and reports exposure and click statistics.
            if (msg.what == GET_ADS_SUCCESS) {
                skipText.setVisibility(View.VISIBLE);
                handler.post(countdownRunnable);
                View adView = View.inflate(getApplicationContext(), R.layout.y_example1, null);
                CustomETImageView img1 = (CustomETImageView) adView.findViewById(R.id.img_1);
                TextView txtTitle = (TextView) adView.findViewById(R.id.txtTitle);
                TextView txtDesc = (TextView) adView.findViewById(R.id.txtDesc);
                // Reads the gdtNativeAdData field, which the listener assigns before sending this
                // message, rather than msg.obj.
                img1.loadImage(gdtNativeAdData.getImgUrl(), R.mipmap.splash_ad_icon_placeholder);
                txtTitle.setText(gdtNativeAdData.getTitle());
                txtDesc.setText(gdtNativeAdData.getDesc());

                adContainer.addView(adView);
                skipText.setOnClickListener(v -> jumpRunnable.run());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adView);
                gdtNativeAdData.bindAdToView(getApplicationContext(), adContainer, null, clickableViews);
                gdtNativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d("gdt", "广告曝光");
                        presenter.statisticADViewClick("gdt", true);
                    }

                    @Override
                    public void onADStatusChanged() {
                        Log.d("gdt", "广告状态变化");
                    }

                    @Override
                    public void onADError(AdError error) {
                        Log.d("gdt", "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                    }

                    @Override
                    public void onADClicked() {
                        Log.d("gdt", "广告被点击");
                        presenter.statisticADViewClick("gdt", false);
                    }
                });
            }
        }
    };

    /**
     * The native ad loader is built once, on the first fallback call; gdtNativeAdData holds the
     * first ad from its result.
     */
    private NativeUnifiedAD gdtNativeAd;
    private NativeUnifiedADData gdtNativeAdData;
    private NativeAdContainer adContainer;

    /**
     * Used as the exit button of the permission-denied dialog; it asks ActivityStack to exit the
     * app.
     */
    public void disableTracking() {
        ActivityStack.getInstance().exitApp(false);
    }

    /**
     * Fallback after the SplashAD reports no ad. One ad is requested and only the first one in the
     * list is used. With no ad, the skip label is hidden and the flow moves on.
     */
    public void loadGdtNativeAd() {
        if (gdtNativeAd == null) {
            gdtNativeAd = new NativeUnifiedAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> adList) {
                    if (adList != null && adList.size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = GET_ADS_SUCCESS;
                        gdtNativeAdData = adList.get(0);
                        msg.obj = gdtNativeAdData;
                        handler.sendMessage(msg);
                    }
                    // The request is reported as successful whenever onADLoaded fires, even for an
                    // empty list, in which case nothing is shown.
                    presenter.statisticADRequestResult("gdt", true);
                }

                @Override
                public void onNoAD(AdError adError) {
                    skipText.setVisibility(View.GONE);
                    jumpRunnable.run();
                    presenter.statisticADRequestResult("gdt", false);
                }
            });
            gdtNativeAd.loadData(1); // 加载广告数据
        }
    }

    /**
     * Presenter callback for the no-ad case: it records page view 1 and jumps on at once.
     */
    @Override
    public void showFirst() {
        presenter.statisticPageView(1);
        skipText.setVisibility(View.GONE);
        jumpRunnable.run();
    }

    /**
     * Destination tab: "shelf" when the app has already been launched more than once today,
     * otherwise "bookcity". Teen mode sends the user to ChildMainActivity instead of MainActivity.
     */
    @Override
    public void showMiddle() {
        String action = "bookcity";
        if (CalendarPrefs.getInstance(this).getLaunchCount() > 1) {
            action = "shelf";
        }
        if (UserInfoPrefs.getInstance(activity).isChildModel()) {
            Intent intent = new Intent(activity, ChildMainActivity.class);
            intent.putExtra("scheme", action);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("scheme", action);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The toast is skipped when the activity is already finishing. The login screen opens in every
     * case, and loadFailed makes onResume close the splash if the user comes back still logged
     * out.
     */
    @Override
    public void showLoadFailed() {
        loadFailed = true;
        if (!this.isFinishing())
            showMessage("网络异常，请检查重试");
        LoginManager.getInstance().openLogin(this);
    }

    /**
     * Three routes: an explicit AudioPlayActivity target with book and chapter extras, a push
     * launch (isFromPush) that opens its action, or the normal showMiddle destination.
     */
    @Override
    public void routeLaunchIntent() {

        boolean isOpen = getIntent().getBooleanExtra("isFromPush", false);
        String whereTo = getIntent().getStringExtra(EXTRA_TO_LOCATION);
        if ("AudioPlayActivity".equals(whereTo)) {
            String bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
            String chapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BOOK_ID, bookId);
            intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
            if (whereTo.equals("AudioPlayActivity")) {
                intent.setClass(activity, AudioPlayActivity.class);
            }
            startActivity(intent);
            finish();
            return;
        }

        // Push launches send a feedback message only when both taskid and messageid are present.
        // The action is then tried as an in-app scheme, and otherwise opened as a URL, with the
        // token appended only for app web URLs.
        if (isOpen) {
            if (UserUtils.isLoggedIn(getApplicationContext())) {
                String taskId = getIntent().getStringExtra("taskid");
                String messageId = getIntent().getStringExtra("messageid");
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    boolean result = PushManager.getInstance().sendFeedbackMessage(activity.getApplicationContext(), taskId, messageId, 90003);
                    Logger.log("PushMsgParser, call sendFeedbackMessage = " + (result ? "success" : "failed"));
                }
                String scheme = getIntent().getStringExtra("action");
                if (!SchemeLinkHandler.openSchemeLink(this, scheme)) {
                    WebViewActivity.openUrl(this, ApiClient.isAppWebUrl(scheme) ? ApiClient.appendToken(getApplicationContext(), scheme) : scheme);
                }
                finish();
            } else {
                UserApi userApi = new UserApi(getApplicationContext());
                userApi.loginVisitor(DeviceInfoPrefs.getInstance(getApplicationContext()).getUserImei(), new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        LoginBean data = (LoginBean) response;
                        if (data.data != null && data.data.auth_token != null && !data.data.auth_token.equals("")) {
                            UserInfoPrefs.getInstance(getApplicationContext()).setAuthToken(data.data.auth_token);
                            UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(data.data.login_mode);
                            UserInfoPrefs.getInstance(getApplicationContext()).setBindPhone(data.data.bind_phone);
                            //是否是青少年模式 0否 1是
                            UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(data.data.teenager != 0);
                        }
                        String taskId = getIntent().getStringExtra("taskid");
                        String messageId = getIntent().getStringExtra("messageid");
                        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                            boolean result = PushManager.getInstance().sendFeedbackMessage(activity.getApplicationContext(), taskId, messageId, 90003);
                            Log.d("PushMsgParser", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
                        }
                        String scheme = getIntent().getStringExtra("action");
                        if (!SchemeLinkHandler.openSchemeLink(SplashActivity.this, scheme)) {
                            WebViewActivity.openUrl(SplashActivity.this, ApiClient.isAppWebUrl(scheme) ? ApiClient.appendToken(getApplicationContext(), scheme) : scheme);
                        }
                        finish();
                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(Object obj) {
                        showLoadFailed();
                    }
                });
            }
        } else {
            showMiddle();
        }
    }

    /**
     * Opens gender selection and ends the splash.
     */
    @Override
    public void showSelectGender() {
        SelectGenderActivity.start(activity);
        finish();
    }

    /**
     * Denial does not stop the flow for good; the dialog can send the user to settings, and
     * onActivityResult asks again.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            initLaunchData();
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * With resumed true it jumps immediately. With resumed false the first call only sets resumed,
     * and a second call then jumps. For example, a landing-page close followed by a dismiss while
     * paused leads to exactly one jump, on the second call.
     */
    private void tryProceed() {
        if (resumed) {
            jumpRunnable.run();
        } else {
            resumed = true;
        }
    }

    /**
     * skipText is passed to SplashAD as its skip view, and ticks rewrite its label in rounded
     * seconds. For example, 4600 ms shows "跳过 5". A no-ad result falls back to loadGdtNativeAd.
     */
    private void loadGdtSplashAd(String id) {
        skipText.setVisibility(View.VISIBLE);
        presenter.statisticADRequest("gdt");
        new SplashAD(SplashActivity.this, skipText, "YOUR_GDT_APP_ID", id, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (resumed) {
                    jumpRunnable.run();
                } else {
                    timeUpPending = true;
                }
            }

            @Override
            public void onNoAD(AdError error) {
                presenter.statisticADRequestResult("gdt", false);
                loadGdtNativeAd();
            }

            @Override
            public void onADPresent() {
                // The cover image is hidden once the splash ad is on screen, so the two do not
                // overlap.
                coverImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onADClicked() {
                presenter.statisticADViewClick("gdt", false);
            }

            @Override
            public void onADTick(long l) {
                skipText.setText(String.format("跳过 %d", Math.round(l / 1000f)));
            }

            @Override
            public void onADExposure() {
                presenter.statisticADViewClick("gdt", true);
                presenter.statisticPageView(2);
            }

            @Override
            public void onADLoaded(long l) {
                presenter.statisticADRequestResult("gdt", true);
            }
        }, 0, null).fetchAndShowIn(adContainer);
    }

    /**
     * Starts at 5 and decrements on each run. The first run shows 4, and the run that reaches 0
     * shows "跳过 0" and jumps (or defers), about 4 s after the first post. The counter lives in
     * this one runnable instance and is not reset.
     */
    private Runnable countdownRunnable = new Runnable() {
        private int remaining = 5;

        @Override
        public void run() {
            remaining--;
            skipText.setVisibility(View.VISIBLE);
            skipText.setText("跳过 " + remaining);
            if (remaining > 0) {
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                if (resumed) {
                    jumpRunnable.run();
                } else {
                    timeUpPending = true;
                }
            }
        }
    };

    /**
     * Same scheme without any label: from 3, it re-posts once a second until the count reaches 0,
     * then jumps or sets timeUpPending.
     */
    private Runnable countdownThreeRunnable = new Runnable() {
        private int remaining = 3;

        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                handler.postDelayed(countdownThreeRunnable, 1000);
            } else {
                if (resumed) {
                    jumpRunnable.run();
                } else {
                    timeUpPending = true;
                }
            }
        }
    };

    /**
     * The first button exits through disableTracking; the second opens app settings with request
     * code 1001, which onActivityResult watches for.
     */
    private void showPermissionDeniedDialog() {
        final NormalDialog dlg = new NormalDialog(this);
        dlg.withTitle(getString(R.string.app_name));
        dlg.withContent(getString(R.string.no_permission_notice));
        dlg.setButtonTexts(getString(R.string.exit),
                getString(R.string.authorize_right_now));
        dlg.setListeners(new NormalDialog.OnButtonClickListener[]{this::disableTracking, () -> {
            SystemUtils.openAppSettings(this, 1001);
        }});
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings asks for the permissions again whatever the result code, so
        // the denied dialog reappears until they are granted or the user exits.
        if (requestCode == 1001) {
            requestPermissions();
        }
    }

    /**
     * The counterpart of showPrivacyDialog: cancel swaps back to it, and confirm stores consent
     * and requests permissions exactly as the other dialog does.
     */
    private void showPolicyDialog() {
        PrivacyPolicyDialogVariant dialog = new PrivacyPolicyDialogVariant(SplashActivity.this) {
            @Override
            public void onCancelClick() {
                dismiss();
                showPrivacyDialog();
            }

            @Override
            public void onConfirmClick() {
                CalendarPrefs.getInstance(getApplicationContext()).setShowSecrecy(true);
                dismiss();
                requestPermissions();
            }
        };
        dialog.show();
    }

    /**
     * Requests a 1080x1920 splash with deep links allowed and a 3000 ms load timeout. Errors and
     * timeouts jump on, and success is reported only if the splash view was added to the
     * container.
     */
    private void loadCsjSplashAd(String id) {
        TTAdNative mTTAdNative = TouTiaoSdkInitializer.getAdManager().createAdNative(SplashActivity.this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        presenter.statisticADRequest("csj");

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                presenter.statisticADRequestResult("csj", false);
                skipText.setVisibility(View.GONE);
                jumpRunnable.run();
            }

            @MainThread
            @Override
            public void onTimeout() {
                Logger.log("onTimeout");
                jumpRunnable.run();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (ttSplashAd == null) {
                    return;
                }
                final View splashView = ttSplashAd.getSplashView();
                // The view is attached only while the container exists and the activity is not
                // finishing; page view 2 is recorded either way.
                if (null != adContainer && !isFinishing()) {
                    adContainer.removeAllViews();
                    adContainer.addView(splashView);
                    presenter.statisticADRequestResult("csj", true);
                }
                presenter.statisticPageView(2);

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.log("onAdClicked");
                        presenter.statisticADViewClick("csj", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.log("onAdShow");
                        presenter.statisticADViewClick("csj", true);
                    }

                    // Skip and time-over both hide the skip label and jump on, since this ad
                    // brings its own skip control.
                    @Override
                    public void onAdSkip() {
                        Logger.log("onAdSkip");
                        skipText.setVisibility(View.GONE);
                        jumpRunnable.run();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.log("SplashActivity", "onAdTimeOver");
                        skipText.setVisibility(View.GONE);
                        jumpRunnable.run();
                        Logger.log("tt Ads onPresent cast:" + (System.currentTimeMillis() - startTime));
                    }
                });
                // 下载类广告
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Builds the SplashAd listener and shows it in adContainer. Landing-page close and ad
     * dismissal go through tryProceed, so they only jump when the activity is resumed or on a
     * repeated call. A failed load jumps at once.
     */
    private void loadBaiduSplashAd(String id) {
        presenter.statisticADRequest("bqt");
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void onAdPresent() {
                presenter.statisticADRequestResult("bqt", true);
                presenter.statisticADViewClick("bqt", true);
                presenter.statisticPageView(2);
                Logger.log("bqt ad presenter");
            }

            @Override
            public void onAdClick() {
                Logger.log("bqt ad clicked");
                presenter.statisticADViewClick("bqt", false);
            }

            @Override
            public void onLpClosed() {
                skipText.setVisibility(View.GONE);
                tryProceed();
            }

            @Override
            public void onAdDismissed() {
                Logger.log("bqt ad dismissed");
                tryProceed();
            }

            @Override
            public void onAdFailed(String s) {
                Logger.log("bqt ad load failed");
                jumpRunnable.run();
                presenter.statisticADRequestResult("bqt", false);
            }
        };
        new SplashAd(this, adContainer, listener, id, true);
    }

    /**
     * Lazily creates an Observable. The SDK is initialised and the splash is requested inside
     * subscribe, and ObvaDexSplashListener holds the emitter to report the result. The "dn"
     * request statistic is counted when the Observable is built.
     */
    private Observable<Boolean> createObvaDexObservable(String id) {
        presenter.statisticADRequest("dn");
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            ObvaDexAdManagerHolder.init(getApplicationContext(), false);
            ObvaDexLogUtil.setEnableLogcat(false);   //true是否显示打印日志
            ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                    .setPositionid(id) //广告位Id
                    .setView(adContainer) //设置广告容器
                    .build();
            ObvaDexAdManagerHolder.get().createObvaDexAdNative()
                    .onCreateAdSplash(SplashActivity.this, obvaDexAD, new ObvaDexSplashListener(SplashActivity.this, emitter));
        });
    }

    /**
     * The cover is shown when there is no advert but both cover and action_url are set. Otherwise
     * normal_config.ad_source picks the ad loader, and any unknown source or missing config jumps
     * on.
     */
    @Override
    public void showOperate(OperateBean.OperateBeans operate) {
        this.operateData = operate;
        if (operate.advert == null && operate.cover != null && operate.action_url != null) {
            showCoverImage();
            skipText.setOnClickListener(v -> jumpRunnable.run());
        } else if (operateData.advert != null
                && null != operateData.advert.normal_config) {
            // id falls back when ad_pid is empty; the loaders below use it. The liyue and dn
            // branches read ad_pid directly instead.
            String id = TextUtils.isEmpty(operateData.advert.normal_config.ad_pid) ? "YOUR_GDT_APP_ID" : operateData.advert.normal_config.ad_pid;

            if ("liyue_api".equals(operateData.advert.normal_config.ad_source)) {
                loadLiyueAd(operateData.advert.normal_config.ad_pid, operateData.advert.normal_config.ad_display);
            } else if ("jrtt_sdk".equals(operateData.advert.normal_config.ad_source)) {
                skipText.setVisibility(View.GONE);
                loadCsjSplashAd(TextUtils.isEmpty(id) ? "YOUR_CSJ_SPLASH_CODE_ID" : id);
            } else if ("gdt_sdk".equals(operateData.advert.normal_config.ad_source)) {
                loadGdtSplashAd(TextUtils.isEmpty(id) ? "YOUR_CSJ_SPLASH_CODE_ID" : id);
            } else if ("dn_sdk".equals(operateData.advert.normal_config.ad_source)) {
                if (!TextUtils.isEmpty(operateData.advert.normal_config.ad_pid)) {
                    loadObvaDexAd(operateData.advert.normal_config.ad_pid);
                } else {
                    skipText.setVisibility(View.GONE);
                    jumpRunnable.run();
                }
            } else if (StringUtils.equals("bd_sdk", operateData.advert.normal_config.ad_source)) {
                loadBaiduSplashAd(TextUtils.isEmpty(id) ? "YOUR_BAIDU_SPLASH_AD_ID" : id);
            } else {
                presenter.statisticPageView(1);
                skipText.setVisibility(View.GONE);
                jumpRunnable.run();
            }
        } else {
            skipText.setVisibility(View.GONE);
            jumpRunnable.run();
        }
    }

    /**
     * A type of 1 binds the first ad into the feed video view and starts the countdown right away.
     * Any other type shows it as a cover image, and an empty list jumps on.
     */
    private void loadLiyueAd(String id, int type) {
        presenter.statisticADRequest("liyue");
        KuaimaAdLoader lilyAdLoader = new KuaimaAdLoader(this, id, new KuaimaAdListener() {

            @Override
            public void onADLoaded(List<AdItem> adLilyItems) {
                Logger.log("load kuai ma ad success!!");
                presenter.statisticADRequestResult("liyue", true);
                placeholderImage.setVisibility(View.GONE);
                if (adLilyItems.size() > 0) {
                    AdItem adLilyItem = adLilyItems.get(0);
                    if (type == 1) {
                        KuaiMaFeedAd ad = new KuaiMaFeedAd(adLilyItem);
                        kuaimaFeedView.setVisibility(View.VISIBLE);
                        kuaimaFeedView.bindAd(ad);
                        handler.post(countdownRunnable);
                    } else {
                        showKuaimaCover(adLilyItem, coverImage);
                    }
                } else {
                    jumpRunnable.run();
                }
            }

            @Override
            public void onNoAD() {
                Logger.log("load kuai ma ad empty!!");
                presenter.statisticADRequestResult("liyue", false);
                // With no ad, the backup config's ad_pid (when present) is always loaded through
                // the CSJ splash, whatever its ad_source is; otherwise the flow moves on and page
                // view 1 is recorded.
                if (operateData != null && operateData.advert != null && operateData.advert.backup_config != null && operateData.advert.backup_config.ad_pid != null) {
                    loadCsjSplashAd(TextUtils.isEmpty(operateData.advert.backup_config.ad_pid) ? "YOUR_CSJ_SPLASH_CODE_ID" : operateData.advert.backup_config.ad_pid);
                } else {
                    jumpRunnable.run();
                    presenter.statisticPageView(1);
                }
            }

        });
        lilyAdLoader.load();
    }

    /**
     * Times the dn splash out after 6000 ms, and the timeout reaches the error consumer. Results
     * are handled on the main thread, and the subscription is kept in disposables.
     */
    private void loadObvaDexAd(String adPid) {
        Logger.log("splash showDoNewAd cast:" + (System.currentTimeMillis() - startTime));
        // 超时6秒，失败时尝试备用的穿山甲广告
        Disposable disposable = createObvaDexObservable(adPid).timeout(6000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        // A false result tries a backup only when it is jrtt_sdk with a non-empty
                        // ad_pid. Every other outcome, including true, calls
                        // presenter.checkHasReceive().
                        if (!s) {
                            // operateData.advert is non-null here because showOperate only takes
                            // the dn branch when advert is set.
                            AdsConfigBean backupConfig = operateData.advert.backup_config;
                            if (backupConfig != null && StringUtils.equals(backupConfig.ad_source, "jrtt_sdk")
                                    && !StringUtils.isEmpty((CharSequence) operateData.advert.backup_config.ad_pid)) {
                                loadCsjSplashAd(operateData.advert.backup_config.ad_pid);
                                return;
                            }
                        }
                        presenter.checkHasReceive();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.checkHasReceive();
                        throwable.printStackTrace();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Exposure is reported to the AdItem before its image loads. A loaded image starts the
     * countdown, shows the ad label and records statistics, while a failed load jumps on. Clicks
     * are reported to both the item and the presenter.
     */
    private void showKuaimaCover(AdItem adItem, CustomETImageView adImgView) {

        adItem.onExposed();
        adImgView.loadImage(adItem.imgurl, R.drawable.bg_default_cover, true, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                handler.post(countdownRunnable);
                adLabel.setVisibility(View.VISIBLE);
                presenter.statisticPageView(2);
                presenter.statisticADViewClick("liyue", true);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                skipText.setVisibility(View.GONE);
                jumpRunnable.run();
                return false;
            }
        });

        adImgView.setOnClickListener(v -> {
            adItem.onClicked(false);
            presenter.statisticADViewClick("liyue", false);
        });
    }
}
