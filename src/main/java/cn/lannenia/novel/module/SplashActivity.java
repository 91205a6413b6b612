/*
 * Launch screen that runs the start-up path: privacy consent, a permission request, launch
 * counters and SDK set-up, then at most one splash ad or a deep-link route, and finally navigation
 * to the home screen. Every ad outcome (shown, skipped, timed out, failed) ends in
 * proceedRunnable. proceedRunnable calls initData, which calls proceedAfterConfig, which auto-logs
 * in if needed and ends in checkGender or goToHome. The resumed and splashDone flags tie ad
 * completion to the lifecycle: an ad that ends while the activity is paused only sets splashDone,
 * and onResume proceeds later. The main-thread handler runs the skip countdown and renders the
 * native ad delivered by loadNativeAd.
 */
package cn.lannenia.novel.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.magicwindow.MLinkAPIFactory;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.account.AccountHelper;
import cn.lannenia.novel.api.FreeBooksApi;
import cn.lannenia.novel.api.UserLikeRepository;
import cn.lannenia.novel.basecomponent.common.AppConfig;
import cn.lannenia.novel.basecomponent.common.ChannelUtil;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ActivityManagerHelper;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.manager.ad.liyue.LiyueAdData;
import cn.lannenia.novel.basecomponent.manager.ad.liyue.LiyueAdListener;
import cn.lannenia.novel.basecomponent.manager.ad.liyue.LiyueAdLoader;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.storage.AppPreferences;
import cn.lannenia.novel.basecomponent.storage.DevicePreferences;
import cn.lannenia.novel.basecomponent.storage.UserManager;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.ad.tt.TTAdManagerHolder;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.init.StartupInitializer;
import cn.lannenia.novel.module.mine.LoginActivity;
import cn.lannenia.novel.module.mine.ui.SelectGenderActivity;
import cn.lannenia.novel.module.pay.core.PayManager;
import cn.lannenia.novel.module.push.PushHelper;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.CheckHasReceiveBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.OperateBean;
import cn.lannenia.novel.netunit.bean.SystemConfigBean;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashOrder;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.CustomLandingPageListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the ad views, the parsed splash config and the lifecycle flags as fields, so callbacks
 * from different ad loaders and from the handler all reach the same state and the same
 * continuation.
 */
public class SplashActivity extends EFragmentActivity {
    private Activity activity;
    // 开屏广告加载参数
    private String adPid = "YOUR_GDT_SPLASH_POS_ID";
    /**
     * Placement id used only by loadNativeAd, the native ad that is tried after the SDK splash
     * reports no ad.
     */
    private String gdtNativeId = "YOUR_GDT_NATIVE_POS_ID";
    /**
     * Created on each call of loadTtSplashAd from the shared ad manager holder.
     */
    private TTAdNative ttAdNative;

    /**
     * Looked up in loadTtSplashAd with the same view id as adContainer, so both fields point at
     * one container.
     */
    private FrameLayout splashContainer;
    private NativeAdContainer adContainer;
    /**
     * Shows the cover image or the image ad from loadLiyueAd; made invisible when the SDK splash
     * reports onADPresent.
     */
    private CustomETImageView adImage;
    private TextView skipView;
    private TextView adTagView;

    /**
     * Guarded by a null check in loadNativeAd, so the native loader is created and asked for data
     * at most once per activity instance.
     */
    private NativeUnifiedAD nativeAd;
    /**
     * First ad from the native load result; written in the loader callback and read by the handler
     * when it renders message 10001.
     */
    private NativeUnifiedADData nativeAdData;
    private UserManager userStore;
    /**
     * When true, loadTtSplashAd also passes an express-view size in dp to the ad slot; otherwise
     * only the image size is set.
     */
    private boolean wideScreen = false;
    /**
     * Parsed in onPermissionChecked from the stored splash config JSON; showCoverAd, loadLiyueAd
     * and its onNoAD fallback read it later, so it stays null when parsing fails.
     */
    private OperateBean.OperateBeans operateBean;
    private AppPreferences appConfig;
    /**
     * Set when auto-login fails and LoginActivity is opened; onActivityResult uses it to re-check
     * the login state instead of exiting at once.
     */
    private boolean needLogin = false;
    /**
     * The Handler is built without an explicit Looper, so it posts to the thread that creates the
     * activity (the main thread). View work from ad callbacks can therefore be sent here as
     * messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10001 comes only from loadNativeAd, after nativeAdData has been set, so
            // nativeAdData is non-null in this branch.
            if (msg.what == 10001) {
                skipView.setVisibility(View.VISIBLE);
                DmpStatistics.reportShow("70009", "-1011", "", "");
                // Posted with no delay, so the first tick shows "跳过 4" right away and the
                // countdown ends about four seconds later.
                handler.post(skipCountdown);
                View customView = View.inflate(getApplicationContext(), R.layout.liyue_ads_layout, null);
                CustomETImageView imageView = customView.findViewById(R.id.iv_ad_show);
                TextView titleTv = customView.findViewById(R.id.tv_title);
                TextView descTv = customView.findViewById(R.id.tv_desc);
                imageView.loadImage(nativeAdData.getImgUrl(), R.mipmap.splash_ad_image_placeholder);
                titleTv.setText(nativeAdData.getTitle());
                descTv.setText(nativeAdData.getDesc());
                // The inflated view is added on top of whatever adContainer already holds; it is
                // never removed here.
                adContainer.addView(customView);
                // Replaces the listener set in initView with the same action, so a tap on skip
                // still proceeds at once.
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proceedRunnable.run();
                    }
                });

                List<View> clickViewList = new ArrayList<>();
                // 可点击的广告view
                clickViewList.add(customView);
                // Only the views in clickViewList are registered as clickable, so a tap on the
                // inflated layout counts as an ad click and a tap on the skip label does not.
                nativeAdData.bindAdToView(getApplicationContext(), adContainer, null, clickViewList);
                nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d("gdt", "广告曝光");
                    }

                    @Override
                    public void onADClicked() {
                        Log.d("gdt", "广告被点击");
                        DmpStatistics.reportClick("70009", "-1011", "", "");
                    }

                    @Override
                    public void onADError(AdError error) {
                        Log.d("gdt", "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {
                        Log.d("gdt", "广告状态变化");
                    }
                });
            }
        }
    };

    /**
     * True between onResume and onPause; the ad and countdown paths check it before proceeding, so
     * navigation never starts from a paused activity.
     */
    private boolean resumed;
    /**
     * Set instead of proceeding when an ad or countdown finishes while the activity is paused;
     * onResume reads and clears it.
     */
    private boolean splashDone;

    /**
     * The countdown lives in the anonymous Runnable, so it keeps its value across posts and is
     * never reset. It starts at 5 and is decremented before display, giving the labels 4, 3, 2, 1,
     * 0; the fifth run, at 0, proceeds.
     */
    private Runnable skipCountdown = new Runnable() {
        private int countdown = 5;

        @Override
        public void run() {
            countdown--;
            skipView.setVisibility(View.VISIBLE);
            skipView.setText("跳过 " + countdown);
            // While the count is still positive, the runnable reposts itself after one second; the
            // handler removes it in proceedRunnable and onDestroy.
            if (countdown > 0) {
                handler.postDelayed(skipCountdown, 1000);
            } else {
                // If the activity is paused at zero, only splashDone is recorded, so onResume
                // continues the flow and a background launch does not open the home screen.
                if (resumed) {
                    proceedRunnable.run();
                } else {
                    splashDone = true;
                }
            }
        }
    };

    /**
     * Same pattern as skipCountdown but without a label: starting at 3, runs one and two repost
     * themselves (2, 1), and run three reaches 0 and proceeds or defers.
     */
    private Runnable splashCountdown = new Runnable() {
        private int countdown = 3;

        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                handler.postDelayed(splashCountdown, 1000);
            } else {
                if (resumed) {
                    proceedRunnable.run();
                } else {
                    splashDone = true;
                }
            }
        }
    };

    @Override
    public int getDefaultStatusBarColor() {
        // A transparent status bar lets the splash layout draw under it.
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    /**
     * Fetches the system config; the null-bean, success and failure paths all end in
     * proceedAfterConfig, so navigation never depends on this request succeeding.
     */
    private void initData() {
        UserLikeRepository.getSystemConfig(getApplicationContext(), new RequestCallback2() {
            @Override
            public void onStart(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                SystemConfigBean bean = (SystemConfigBean) data;
                if (bean == null || bean.data == null) {
                    proceedAfterConfig();
                    return;
                }
                AppPreferences.getInstance(getApplicationContext()).setCopyright(bean.data.copy_right);
                long currentTime = bean.data.server_time;
                // The offset is stored as server time minus device time in milliseconds. For
                // example, server 1,000,500 and device 1,000,000 store 500. A zero or negative
                // server time leaves the previous offset unchanged.
                if (currentTime > 0) {
                    long server_time = currentTime - System.currentTimeMillis();
                    DevicePreferences.getInstance(getApplicationContext()).setServerTimeOffset(server_time);
                }
                // A null or empty domain is ignored, so the previously stored domain is kept.
                if (bean.data.server_domain != null && !"".equals(bean.data.server_domain)) {
                    AppPreferences.getInstance(getApplicationContext()).setServerDomain(bean.data.server_domain);
                }
                proceedAfterConfig();
            }

            @Override
            public void onFail(Object data) {
                proceedAfterConfig();
            }
        });
    }

    /**
     * Binds the splash views and sets the default skip action, which leaves the splash at once
     * through proceedRunnable.
     */
    private void initView() {
        adContainer = findViewById(R.id.ad_native_container);
        skipView = findViewById(R.id.tv_splash_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedRunnable.run();
            }
        });
        adImage = findViewById(R.id.iv_ad_image);
        adTagView = findViewById(R.id.tv_ad_tag);
    }

    /**
     * Request code 10005 is the one used when proceedAfterConfig opens LoginActivity. RESULT_OK
     * goes home. Any other result goes home only if login was required and a session now exists;
     * otherwise the process is ended with System.exit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10005) {
            if (resultCode == Activity.RESULT_OK) {
                goToHome(true);
            } else if (needLogin) {
                if (AccountHelper.isLoggedIn(getApplicationContext())) {
                    goToHome(true);
                } else {
                    System.exit(0);
                }
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.splash);
        RelativeLayout rootView = findViewById(R.id.rl_root);
        initView();
        StatusBarUtils.init(activity);
        // When an existing task is brought to the front, the intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT; the splash then finishes at once instead of replaying
        // ads and navigation over the screens already open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Nothing past the privacy gate runs until consent is stored; the two dialogs keep
        // alternating until the user agrees, and both agree paths call handleLaunchIntent.
        if (!AppPreferences.getInstance(getApplicationContext()).isPrivacyAgreed()) {
            showPrivacyDialog();
        } else {
            handleLaunchIntent();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both runnables stops a pending countdown tick from calling proceedRunnable and
        // starting activities after destruction. Other posted work, such as the delayed SDK
        // initialisation, is not removed.
        if (handler != null) {
            handler.removeCallbacks(proceedRunnable);
            handler.removeCallbacks(skipCountdown);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves the back key untracked, so the default back
        // handling does not close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in this activity see the new intent rather than
        // the launch intent.
        setIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            Logger.d("魔窗: " + uri);
            MLinkAPIFactory.createAPI(getApplicationContext()).router(uri);
        } else {
            MLinkAPIFactory.createAPI(getApplicationContext()).checkYYB();
        }
        String jumpUrl = intent.getStringExtra("jumpUrl");
        if (jumpUrl != null && !"".equals(jumpUrl)) {
            if ("main".equals(jumpUrl)) {
                goToHome(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that ad completions arriving in the background defer through splashDone.
        resumed = false;
    }

    private PeacockManager peacockManager;

    /**
     * Runs the rest of start-up once permissions are checked. It updates the launch counters,
     * configures the ad SDK and schedules the other SDK initialisations. It then either routes a
     * deep link, shows a splash ad chosen from the stored config, or proceeds straight away. The
     * granted flag only decides whether ads are tried.
     */
    @Override
    protected void onPermissionChecked(boolean granted) {
        SplashActivity.this.appConfig = AppPreferences.getInstance(getApplicationContext());
        SplashActivity.this.userStore = UserManager.getInstance(getApplicationContext());
        //更新应用启动计数
        // 上次启动时间
        long lastAppStart = SplashActivity.this.appConfig.getLastStartTime();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(lastAppStart);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // The first start time is written only while the stored value is 0, so it records the
        // first launch once.
        if (appConfig.getFirstStartTime() == 0) {
            SplashActivity.this.appConfig.setFirstStartTime(System.currentTimeMillis());
        }
        // 不同一天重置计数器
        if (start.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            // 启动计数重置为1
            SplashActivity.this.appConfig.setStartCount(1);
            ReaderSettings.getInstance(getApplicationContext()).setDailyCount(0);
        } else {
            // 同一天+1
            int counter = SplashActivity.this.appConfig.getStartCount() + 1;
            // For example, a third launch on the same day reads a stored count of 2 and writes 3;
            // a launch on a different day of the year writes 1 and resets the reader's daily count
            // to 0.
            SplashActivity.this.appConfig.setStartCount(counter);
            Logger.d("===APP START COUNTER: " + counter);
        }
        SplashActivity.this.appConfig.setAppStarted(true);
        // The launch flag is set and any stored launch message is cleared on every start.
        SplashActivity.this.appConfig.setLaunchMessage("");
        // 初始化 Peacock 广告 SDK
        peacockManager = PeacockManager.getInstance(SplashActivity.this.activity.getApplicationContext(), AppConfig.peacockAppKey);
        // The ad SDK receives the user id and stored common data before the device ids and channel
        // below.
        peacockManager.setCommonData(String.valueOf(SplashActivity.this.userStore.getUid()), AppPreferences.getInstance(getApplicationContext()).getCommonData());
        //通用参数（补充oaid和aaid）
        JSONObject commonJSONData = new JSONObject();
        // If building the device-id JSON throws, the exception is only printed; the channel is
        // still set and the SDK is still initialised.
        try {
            commonJSONData.put("oaid", DevicePreferences.getInstance(SplashActivity.this.activity.getApplicationContext()).getOaid());
            commonJSONData.put("aaid", DevicePreferences.getInstance(SplashActivity.this.activity.getApplicationContext()).getAaid());
            peacockManager.setCommonJSONData(commonJSONData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        peacockManager.setChannel(ChannelUtil.getChannel(getApplicationContext()));
        peacockManager.initPeacockAD("9,50", null);
        // The remaining initialisation (startup, push, analytics, activity tracking) is posted 300
        // ms later on the main handler. onPermissionChecked returns first, so the ad or deep-link
        // path below starts before these run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new StartupInitializer().init(getApplicationContext());
                PushHelper.init(getApplicationContext(), false);
                GsConfig.setInstallChannel(ChannelUtil.getChannel(getApplicationContext()));
                GsManager.getInstance().init(getApplicationContext());
                ActivityManagerHelper.init();

            }
        }, 300);
        final Uri mLink = getIntent().getData();
        Logger.i("Splash mLink = " + mLink);
        // A launch URI takes priority over any splash ad. A logged-in user is routed directly and
        // the splash finishes. Otherwise auto-login runs first and the URI is passed to the home
        // screen as the schemeUrl extra.
        if (mLink != null) {
            if (AccountHelper.isLoggedIn(getApplicationContext())) {
                ActionRouter.route(SplashActivity.this, mLink.toString());
                SplashActivity.this.finish();
            } else {
                UserLikeRepository userLikeRepository = new UserLikeRepository(getApplicationContext());
                userLikeRepository.autoLogin(DevicePreferences.getInstance(getApplicationContext()).getDeviceId(), new RequestCallback2() {
                    @Override
                    public void onStart(Object data) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        LoginBean loginBean = (LoginBean) data;
                        LoginBean.LoginBeans loginData = loginBean.data;
                        // Session data is stored only for a non-empty token; the teenager flag is
                        // true for any non-zero value.
                        if (loginData != null && loginData.auth_token != null && !loginData.auth_token.equals("")) {
                            SplashActivity.this.userStore.setAuthToken(loginBean.data.auth_token);
                            SplashActivity.this.userStore.setBindPhone(Boolean.valueOf(loginBean.data.bind_phone));

                            UserManager.getInstance(getApplicationContext()).setTeenagerMode(loginBean.data.teenager != 0);
                        }
                        // The teenager flag is read after the possible update above, so a fresh
                        // login decides between the child and normal home screens.
                        if (SplashActivity.this.userStore.isTeenagerMode()) {
                            Intent intent = new Intent(SplashActivity.this, ChildMainActivity.class);
                            intent.putExtra("schemeUrl", mLink.toString());
                            startActivity(intent);
                            SplashActivity.this.finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("schemeUrl", mLink.toString());
                            startActivity(intent);
                            SplashActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        // On login failure the deep link is dropped and the normal proceed path
                        // runs, which tries auto-login again in proceedAfterConfig.
                        ToastManager.showToast(getApplicationContext(), "网络异常，请检查重试");
                        proceedRunnable.run();
                    }
                });


            }
        } else {
            // Without granted permissions, no ad is loaded: the start is reported with "-1" and
            // the flow proceeds at once.
            if (granted) {
                // 开屏广告
                String adStrig = appConfig.getSplashConfig();
                if (!TextUtils.isEmpty(adStrig)) {
                    Gson gson = new Gson();
                    try {
                        // A malformed config is swallowed and operateBean stays null, which takes
                        // the no-config branch below.
                        operateBean = gson.fromJson(adStrig, OperateBean.OperateBeans.class);
                    } catch (Exception e) {
                    }
                    if (operateBean != null) {
                        // An advert entry takes priority over a cover image; the cover is used
                        // only when advert is absent and both cover and action_url are set.
                        if (operateBean.advert != null) {
                            // 广告
                            if (operateBean != null && operateBean.advert != null && operateBean.advert.normal_config != null) {
                                try {
                                    //显示加载广告
                                    JSONObject resourceTypeExt = new JSONObject();
                                    // A missing ad_pid is replaced by a fixed default id before
                                    // the source is chosen. The "liyue_api" branch is passed the
                                    // raw ad_pid instead.
                                    adPid = TextUtils.isEmpty(operateBean.advert.normal_config.ad_pid) ? "YOUR_GDT_APP_ID" : operateBean.advert.normal_config.ad_pid;
                                    // ad_source picks one loader, and the resource type in the
                                    // start report follows it: "liyue_api" reports 1, "jrtt_sdk"
                                    // reports 2, and any other value reports 3.
                                    if ("liyue_api".equals(operateBean.advert.normal_config.ad_source)) {
                                        loadLiyueAd(operateBean.advert.normal_config.ad_pid);
                                        resourceTypeExt.put("type", "1");

                                    } else if ("jrtt_sdk".equals(operateBean.advert.normal_config.ad_source)) {
                                        // For "jrtt_sdk", this activity's skip label is hidden;
                                        // that loader ends through the ad's onAdSkip and
                                        // onAdTimeOver callbacks instead.
                                        skipView.setVisibility(View.GONE);
                                        resourceTypeExt.put("type", "2");
                                        loadTtSplashAd(TextUtils.isEmpty(adPid) ? "YOUR_CSJ_SPLASH_CODE_ID" : adPid);
                                    } else { //优量汇
                                        resourceTypeExt.put("type", "3");
                                        loadGdtSplashAd(TextUtils.isEmpty(adPid) ? "YOUR_CSJ_SPLASH_CODE_ID" : adPid);
                                    }
                                    DmpStatistics.reportStart("70009", "-1001", "", resourceTypeExt.toString());
                                } catch (Exception e) {
                                    skipView.setVisibility(View.GONE);
                                    proceedRunnable.run();
                                }
                            } else { //没有配置具体广告
                                skipView.setVisibility(View.GONE);
                                proceedRunnable.run();
                            }


                        } else if (operateBean.cover != null && operateBean.action_url != null) {
                            showCoverAd();
                            // The cover path re-sets the default skip action; showCoverAd starts
                            // the countdown only after the image has loaded.
                            skipView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    proceedRunnable.run();
                                }
                            });
                        } else {
                            skipView.setVisibility(View.GONE);
                            proceedRunnable.run();
                        }
                    } else {
                        DmpStatistics.reportStart("70009", "-1", "", "");
                        skipView.setVisibility(View.GONE);
                        proceedRunnable.run();
                    }

                } else {
                    DmpStatistics.reportStart("70009", "-1", "", "");
                    skipView.setVisibility(View.GONE);
                    proceedRunnable.run();
                }
            } else {
                DmpStatistics.reportStart("70009", "-1", "", "");
                skipView.setVisibility(View.GONE);
                proceedRunnable.run();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting resumed before checking splashDone means that, from here on, ad completions
        // proceed directly instead of deferring.
        resumed = true;
        if (splashDone) {
            // splashDone is cleared before running, so a later onResume does not proceed a second
            // time.
            splashDone = false;
            proceedRunnable.run();
        }
    }

    /**
     * Asks the server whether the free-book gift was received. A flag of 0 opens gender selection
     * and finishes the splash. Any other flag, a null response or a failure goes home, so the user
     * is never left on the splash.
     */
    private void checkGender() {
        FreeBooksApi.checkHasReceive(getApplicationContext(), new RequestCallback2() {
            @Override
            public void onStart(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                CheckHasReceiveBean receiveBean = (CheckHasReceiveBean) data;
                if (receiveBean != null && receiveBean.data != null) {
                    if (receiveBean.data.flag == 0) {
                        SelectGenderActivity.start(activity);
                        finish();
                    } else {
                        goToHome(true);
                    }
                } else {
                    goToHome(true);
                }
            }

            @Override
            public void onFail(Object data) {
                goToHome(true);
            }
        });
    }

    /**
     * The common continuation for every ad and skip path. It stops the skip countdown, then starts
     * the config, login and navigation chain through initData.
     */
    Runnable proceedRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(skipCountdown);
            initData();
        }
    };

    /**
     * The countdown starts only in onResourceReady, so the cover stays on screen only once it has
     * actually loaded. A load failure proceeds at once. Returning false from both callbacks lets
     * Glide go on with its default handling.
     */
    private void showCoverAd() {
        adImage.loadImage(operateBean.cover, R.drawable.ad_loading_logo, false, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                handler.post(skipCountdown);
                DmpStatistics.reportStart("70009", "-1", "", "");
                // 统计上报
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pic_id", operateBean.id);
                    DmpStatistics.reportShow("70009", "-1001", "", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                proceedRunnable.run();
                return false;
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action URL is first tried as an in-app route; if ActionRouter does not
                // handle it, a web page is opened with the URL built by UrlManager. The click is
                // reported with the cover's id.
                if (!ActionRouter.route(activity, operateBean.action_url)) {
                    WebViewActivity.start(activity, UrlManager.buildUrl(getApplicationContext(), operateBean.action_url), "", false);
                }
                // 统计上报
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pic_id", operateBean.id);
                    DmpStatistics.reportClick("70009", "-1001", "", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 处理 Intent
     */
    private void handleLaunchIntent() {
        // Requests storage, location and phone-state permissions. The push and audio handling
        // below runs right after this call returns.
        requiredPermisson(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE});
        // 通过通知栏推送进行启动.
        Intent intent = getIntent();
        Boolean isFromPush = intent.getBooleanExtra("isFromPush", false);
        // For a push launch, the feedback with the push task and message ids is sent only when
        // both are non-empty. The action is then routed in-app, or opened in a web view, where app
        // web URLs are rebuilt by UrlManager and others are used as they are.
        if (isFromPush) {
            if (AccountHelper.isLoggedIn(getApplicationContext())) {
                String taskId = getIntent().getStringExtra("taskid");
                String messageId = getIntent().getStringExtra("messageid");
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    boolean result = PushManager.getInstance().sendFeedbackMessage(activity.getApplicationContext(), taskId, messageId, 90003);
                    Log.d("PushMsgParser", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
                }
                final String action = getIntent().getStringExtra("action");
                if (!ActionRouter.route(SplashActivity.this, action)) {
                    WebViewActivity.start(SplashActivity.this, ApiClient.isAppWebUrl(action) ? UrlManager.buildUrl(getApplicationContext(), action) : action);
                }
            } else {
                // A logged-out user is auto-logged in first, and the same feedback and routing
                // then run inside onSuccess. On failure only a toast is shown, and the push action
                // is not opened.
                UserLikeRepository userLikeRepository = new UserLikeRepository(getApplicationContext());
                userLikeRepository.autoLogin(DevicePreferences.getInstance(getApplicationContext()).getDeviceId(), new RequestCallback2() {
                    @Override
                    public void onStart(Object data) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        LoginBean loginBean = (LoginBean) data;
                        LoginBean.LoginBeans loginData = loginBean.data;
                        if (loginData != null && loginData.auth_token != null && !loginData.auth_token.equals("")) {
                            UserManager.getInstance(getApplicationContext()).setAuthToken(loginBean.data.auth_token);
                            UserManager.getInstance(getApplicationContext()).setBindPhone(Boolean.valueOf(loginBean.data.bind_phone));
                            UserManager.getInstance(getApplicationContext()).setTeenagerMode(loginBean.data.teenager != 0);
                        }
                        String taskId = getIntent().getStringExtra("taskid");
                        String messageId = getIntent().getStringExtra("messageid");
                        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                            boolean result = PushManager.getInstance().sendFeedbackMessage(activity.getApplicationContext(), taskId, messageId, 90003);
                            Log.d("PushMsgParser", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
                        }
                        final String action = getIntent().getStringExtra("action");
                        if (!ActionRouter.route(SplashActivity.this, action)) {
                            WebViewActivity.start(SplashActivity.this, ApiClient.isAppWebUrl(action) ? UrlManager.buildUrl(getApplicationContext(), action) : action);
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        ToastManager.showToast(getApplicationContext(), "网络异常，请检查重试");
                    }
                });
            }


        }
        // 跳转听书页面
        String mLinkString = getIntent().getStringExtra("towhere");
        // "towhere" equal to "AudioPlayActivity" opens the player with the given book and chapter
        // ids. The splash itself is not finished here, so its own flow continues behind the
        // player.
        if (!TextUtils.isEmpty(mLinkString) && mLinkString.equals("AudioPlayActivity")) {
            String book_id = getIntent().getStringExtra("book_id");
            String chapter_id = getIntent().getStringExtra("chapter_id");
            Intent audioIntent = new Intent(this, AudioPlayActivity.class);
            audioIntent.putExtra("book_id", book_id);
            audioIntent.putExtra("chapter_id", chapter_id);
            startActivity(audioIntent);
        }
    }

    /**
     * 首次启动弹出隐私政策
     */
    private void showPrivacyDialog() {
        // Refusing opens the second dialog, whose own refuse reopens this one. Either agree path
        // stores consent and calls handleLaunchIntent, so the start-up flow only continues after
        // acceptance.
        CommentInputDialog inputDialog = new CommentInputDialog(this) {
            @Override
            public void onRefuse() {
                dismiss();
                showSecondDialog();
            }

            @Override
            public void onAgree() {
                AppPreferences.getInstance(getApplicationContext()).setPrivacyAgreed(true);
                handleLaunchIntent();
                dismiss();
            }
        };
        inputDialog.show();
    }

    /**
     * 二次弹窗提示
     */
    private void showSecondDialog() {
        PrivacyConfirmDialog confirmDialog = new PrivacyConfirmDialog(this) {
            @Override
            public void onRefuse() {
                dismiss();
                showPrivacyDialog();
            }

            @Override
            public void onAgree() {
                AppPreferences.getInstance(getApplicationContext()).setPrivacyAgreed(true);
                dismiss();
                handleLaunchIntent();

            }
        };
        confirmDialog.show();

    }

    /**
     * Used after the SDK splash reports no ad. The loader is created once and asked for one ad.
     * The result is handed to the handler as message 10001 so the views are built on the handler's
     * thread.
     */
    public void loadNativeAd() {
        if (nativeAd == null) {
            nativeAd = new NativeUnifiedAD(this, "YOUR_GDT_APP_ID", gdtNativeId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // An empty or null list sends no message and does not proceed, so only onNoAD
                    // and the skip label move on from this path.
                    if (list != null && list.size() > 0) {
                        Message message = Message.obtain();
                        message.what = 10001;
                        nativeAdData = list.get(0);
                        message.obj = nativeAdData;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // With no native ad either, the skip label is hidden and the flow proceeds
                    // without an ad.
                    skipView.setVisibility(View.GONE);
                    proceedRunnable.run();
                }
            });
            nativeAd.loadData(1);
        }
    }

    /**
     * Continues after the system config. A logged-out user is auto-logged in with the device id.
     * Success continues to the gender check or home whether or not a token came back. Failure
     * opens LoginActivity for result 10005 and marks needLogin. A logged-in user refreshes payment
     * state and continues.
     */
    public void proceedAfterConfig() {
        // 自动登录
        if (!AccountHelper.isLoggedIn(getApplicationContext())) {
            UserLikeRepository userLikeRepository = new UserLikeRepository(getApplicationContext());
            userLikeRepository.autoLogin(DevicePreferences.getInstance(getApplicationContext()).getDeviceId(), new RequestCallback2() {
                @Override
                public void onStart(Object data) {
                }

                @Override
                public void onSuccess(Object data) {
                    LoginBean loginBean = (LoginBean) data;
                    LoginBean.LoginBeans loginData = loginBean.data;
                    if (loginData != null && loginData.auth_token != null && !loginData.auth_token.equals("")) {
                        new PayManager().refresh(null);
                        UserManager.getInstance(getApplicationContext()).setAuthToken(loginBean.data.auth_token);
                        UserManager.getInstance(getApplicationContext()).setTeenagerMode(loginBean.data.teenager != 0);
                    }
                    if (!userStore.hasSelectedGender()) {
                        checkGender();
                    } else {
                        goToHome(true);
                    }
                }

                @Override
                public void onFail(Object data) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    SplashActivity.this.startActivityForResult(intent, 10005);
                    needLogin = true;
                    // The toast is skipped when the activity is already finishing.
                    if (!isFinishing()) {
                        ToastManager.showToast(getApplicationContext(), "网络异常，请检查重试");
                    }
                }
            });
        } else {
            new PayManager().refresh(null);
            // Users who have not selected a gender go through checkGender, which may show gender
            // selection before home.
            if (!userStore.hasSelectedGender()) {
                checkGender();
            } else {
                goToHome(true);
            }
        }

    }

    private SplashAD splashAd;

    /**
     * 加载优量汇广告
     */
    private void loadGdtSplashAd(String splashPid) {
        long fetchDelay = System.currentTimeMillis();
        // skipView is given to the SDK splash as its skip view, and adContainer is the view the ad
        // is fetched and shown in.
        splashAd = new SplashAD(this, skipView, "YOUR_GDT_APP_ID", splashPid, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // A dismissed ad proceeds now if the activity is resumed; otherwise the move is
                // deferred to onResume through splashDone.
                if (resumed) {
                    proceedRunnable.run();
                } else {
                    splashDone = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // No splash ad falls through to the native ad, which has its own no-ad exit.
                loadNativeAd();
            }

            @Override
            public void onADPresent() {
                adImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onADClicked() {
                DmpStatistics.reportClick("70009", "-1011", "", "");
            }

            @Override
            public void onADTick(long i) {
                // Ticks arrive in milliseconds and are rounded to whole seconds: 3,400 shows "跳过
                // 3" and 3,600 shows "跳过 4".
                skipView.setText(String.format("跳过 %d", Math.round(i / 1000f)));
            }

            @Override
            public void onADExposure() {
                DmpStatistics.reportShow("70009", "-1011", "", "");
            }
        }, 0, null);
        SplashOrder splashOrder = new SplashOrder(this, "YOUR_GDT_APP_ID");
        splashAd.fetchAndShowIn(adContainer);
        // The landing-page listener returns false for every URL.
        GlobalSetting.setCustomLandingPageListener(new CustomLandingPageListener() {
            @Override
            public boolean jumpToCustomLandingPage(Context context, String url, String urlType) {
                return false;
            }
        });
    }

    /**
     * 加载穿山甲广告
     */
    private void loadTtSplashAd(String ttSlashPid) {
        // Resolves the same container as adContainer, because this method can also be reached from
        // loadLiyueAd's no-ad fallback.
        splashContainer = findViewById(R.id.ad_native_container);
        ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot;
        if (wideScreen) {
            // Screen pixels are converted to dp, and the height loses 120 dp. For example,
            // 1080×2340 px at density 3 gives 360×660 dp.
            float expressViewWidth = com.scwang.smartrefresh.layout.util.DensityUtil.px2dp(AppConfig.screenWidth);
            float expressViewHeight = com.scwang.smartrefresh.layout.util.DensityUtil.px2dp(AppConfig.screenHeight) - 120;
            adSlot = new AdSlot.Builder()
                    .setCodeId(ttSlashPid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    // 模板广告期望的大小,单位dp
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ttSlashPid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // The load is given 3000 ms. Both onError and onTimeout proceed directly, without checking
        // resumed.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("SplashActivity", "onError");
                proceedRunnable.run();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The splash view is attached only while the activity is not finishing;
                // removeAllViews clears any earlier content from the container first.
                if (view != null && splashContainer != null && !isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到容器中
                    splashContainer.addView(view);
                }
                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    // Skip and time-over both proceed immediately, regardless of the resumed flag.
                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        proceedRunnable.run();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        proceedRunnable.run();
                    }
                });
                // The download listener is attached only to download-type ads; apart from setting
                // hasShow on the first active callback, its methods do nothing.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                proceedRunnable.run();
            }
        }, 3000);
    }

    /**
     * 加载并展现力阅广告
     *
     * @param liyueAdString 广告位 id
     */
    private void loadLiyueAd(String liyueAdString) {
        // Loads an ad by placement id and shows the first result in adImage. The impression is
        // reported before the image loads, and the countdown and ad tag start only once the image
        // is ready. An empty list or an image failure proceeds. With no ad, it falls back to the
        // backup config's placement through loadTtSplashAd, or proceeds if there is none.
        LiyueAdLoader liYueAd = new LiyueAdLoader(this,
                liyueAdString,
                "",
                new LiyueAdListener() {
                    @Override
                    public void onADLoaded(List<LiyueAdData> list) {
                        if (list.size() > 0) {
                            // 选取第一个广告
                            LiyueAdData ad = list.get(0);
                            ad.reportImpression();
                            adImage.loadImage(ad.imageUrl, R.drawable.ad_loading_logo, true, new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    handler.post(skipCountdown);
                                    adTagView.setVisibility(View.VISIBLE);
                                    DmpStatistics.reportStart("70009", "-1", "", "");
                                    // 统计上报
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // The show report uses the splash config's id, not an id
                                        // from the loaded ad.
                                        jsonObject.put("pic_id", operateBean.id);
                                        DmpStatistics.reportShow("70009", "-1001", "", jsonObject.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    proceedRunnable.run();
                                    return false;
                                }
                            });
                            adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap is handed to the ad's own click handler with false.
                                    ad.handleClick(false);
                                }
                            });
                        } else {
                            proceedRunnable.run();
                        }
                    }

                    @Override
                    public void onNoAD() {
                        Log.e("SplashActivity", "liyue ads load faile");
                        // The fallback needs a non-null backup ad_pid; an empty one is replaced by
                        // the default id passed to loadTtSplashAd.
                        if (operateBean != null && operateBean.advert != null && operateBean.advert.backup_config != null && operateBean.advert.backup_config.ad_pid != null) {
                            loadTtSplashAd(TextUtils.isEmpty(operateBean.advert.backup_config.ad_pid) ? "YOUR_CSJ_SPLASH_CODE_ID" : operateBean.advert.backup_config.ad_pid);
                        } else {
                            proceedRunnable.run();
                        }
                    }
                });
        liYueAd.load();
    }

    /**
     * Opens the child home in teenager mode and the normal home otherwise, then finishes the
     * splash. fromSplash only adds the slide transition, and every call in this class passes true.
     */
    private void goToHome(boolean fromSplash) {
        if (UserManager.getInstance(activity).isTeenagerMode()) {
            startActivity(new Intent(activity, ChildMainActivity.class));
            if (fromSplash) {
                overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_splash_controller_exit);
            }
            finish();
        } else {
            startActivity(new Intent(activity, MainActivity.class));
            if (fromSplash) {
                overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_splash_controller_exit);
            }
            finish();
        }
    }


}
