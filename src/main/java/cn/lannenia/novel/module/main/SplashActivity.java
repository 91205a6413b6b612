/*
 * Runs the launch screen: it gates entry behind the agreement/privacy dialogs and runtime
 * permissions, records daily start counts, starts the SDKs, and then either follows a deep link or
 * asks the presenter to start the splash step. The presenter replies through onOperateLoaded or
 * onOperateFailed. The ad configuration then selects one of several ad loaders, each with its own
 * fallback. Nearly every path ends in enterMainRunnable, which hands control to
 * presenter.checkHasReceive. The resumed and jumpPending flags, shared between the lifecycle
 * callbacks and the countdowns, delay that hand-off until the screen is in the foreground.
 */
package cn.lannenia.novel.module.main;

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

import cn.etouch.device.DeviceFingerprint;
import cn.etouch.logger.Logger;
import cn.magicwindow.MLinkAPIFactory;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.ChannelUtil;
import cn.lannenia.novel.basecomponent.common.DeviceScreen;
import cn.lannenia.novel.basecomponent.common.ImmersionHelper;
import cn.lannenia.novel.basecomponent.common.StringUtils;
import cn.lannenia.novel.basecomponent.manager.AppSettings;
import cn.lannenia.novel.basecomponent.manager.DeviceInfoManager;
import cn.lannenia.novel.basecomponent.manager.UserManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.utils.LaunchInitializer;
import cn.lannenia.novel.basecomponent.utils.ToastUtil;
import cn.lannenia.novel.basecomponent.utils.UrlUtil;
import cn.lannenia.novel.basecomponent.utils.ad.liyue.LiyueAd;
import cn.lannenia.novel.basecomponent.utils.ad.liyue.LiyueAdListener;
import cn.lannenia.novel.basecomponent.utils.ad.liyue.LiyueAdLoader;
import cn.lannenia.novel.common.ad.toutiao.manager.TTAdManagerHolder;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.common.widget.dialog.NormalDialog;
import cn.lannenia.novel.core.app.ActiveUserReporter;
import cn.lannenia.novel.core.app.AppStateManager;
import cn.lannenia.novel.data.LoginService;
import cn.lannenia.novel.module.AgreementHintingDialog;
import cn.lannenia.novel.module.PrivacyDialog;
import cn.lannenia.novel.module.SchemeRouter;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.main.presenter.SplashPresenter;
import cn.lannenia.novel.module.main.view.ISplashView;
import cn.lannenia.novel.module.mine.LoginActivity;
import cn.lannenia.novel.module.mine.ui.SelectGenderActivity;
import cn.lannenia.novel.module.push.PushInitializer;
import cn.lannenia.novel.netunit.bean.AdvertBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.OperateBean;
import cn.lannenia.novel.utils.LoginUtil;
import cn.lannenia.novel.utils.PermissionSettingUtil;
import cn.lannenia.novel.utils.statusbar.StatusBarUtil;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter and view types reach BaseActivity through getPresenterClass and getViewClass. The
 * presenter and disposables fields used throughout come from that base class, because this class
 * does not declare them.
 */
public class SplashActivity extends BaseActivity<SplashPresenter, ISplashView> implements ISplashView {


    /**
     * Value of Message.what that loadGdtNativeAd sends to handler once a native ad has arrived;
     * handler acts on no other value.
     */
    public static final int GET_ADS_SUCCESS = 10001;
    /**
     * Request code for the LoginActivity launched by requireLogin. onActivityResult ignores
     * results with any other code, except the settings return code 1001.
     */
    public static final int ACTION_LOGIN_SUCCESS = 10005;
    /**
     * Set to true by requireLogin. When the login screen returns without RESULT_OK,
     * onActivityResult reads this flag to decide whether to go on (user now logged in) or exit the
     * process.
     */
    private boolean loginFailed = false;
    /**
     * Assigned only in onOperateLoaded. showCoverImage, the ObvaDex fallback and the liyue
     * callbacks all read it, so they must run after that assignment.
     */
    private OperateBean.OperateBeans operateBean;
    /**
     * Created lazily by loadGdtNativeAd; once it is non-null, later calls to that method request
     * nothing.
     */
    private NativeUnifiedAD nativeUnifiedAd;
    /**
     * First ad from the native list. The SDK callback writes it before sending GET_ADS_SUCCESS,
     * and handler reads it when that message is handled.
     */
    private NativeUnifiedADData nativeAdData;
    /**
     * Parent view that every provider's ad view is added to.
     */
    private NativeAdContainer adContainer;
    private UserManager userManager;
    //手动显示的跳过按钮
    private TextView skipButton;
    /**
     * Small ad marker that only the liyue image path makes visible, once its image has loaded.
     */
    private TextView adLabel;
    /**
     * Same object as this. It is assigned in onCreate so that listeners and later methods can
     * reach the activity without qualified this.
     */
    private Activity activity;
    /**
     * Shows either the operation cover or the liyue ad image. When the GDT splash presents itself,
     * it is hidden with INVISIBLE.
     */
    CustomETImageView splashImage;//封面图片
    /**
     * Set when a countdown or the GDT dismiss callback ends while the activity is paused; onResume
     * then runs the deferred hand-off.
     */
    private boolean jumpPending;//跳过广告按钮倒计时结束且用户不在前排
    /**
     * True between onResume and onPause. Countdown ends and ad dismissals read it to choose
     * between moving on now and setting jumpPending.
     */
    private boolean resumed;
    /**
     * 跳转指定页面的参数
     */
    public static final String EXTRA_BOOK_ID = "book_id";
    /**
     * Chapter id copied into the forwarded intent by handleIntentRoute, alongside the book id.
     */
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    /**
     * When this extra is non-empty, handleIntentRoute takes the direct-forward branch. Only the
     * value "AudioPlayActivity" sets a target class on the forwarded intent.
     */
    public static final String EXTRA_TO_LOCATION = "towhere";


    /**
     * Created without a Looper during activity construction, so it is bound to the main thread's
     * looper. It handles GET_ADS_SUCCESS and also runs the countdown runnables posted to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A native ad has arrived. This branch shows the skip button, records an exposure,
            // starts the five-step countdown, builds the ad view from the ad's image, title and
            // description, and registers that view with the SDK.
            if (msg.what == GET_ADS_SUCCESS) {
                skipButton.setVisibility(View.VISIBLE);
                DmpStatistic.exposure("70009", "-1011", "", "");
                // post queues the countdown behind this message, so the first tick runs only after
                // the ad view below has been built and attached.
                handler.post(countdownRunnable);
                View adview = View.inflate(getApplicationContext(), R.layout.ads_native_expository, null);
                CustomETImageView mIcon = adview.findViewById(R.id.iv_head_bg);
                TextView mTitle = adview.findViewById(R.id.tv_head_title);
                TextView mDesc = adview.findViewById(R.id.tv_content);
                mIcon.loadImage(nativeAdData.getImgUrl(), R.mipmap.splash_ad_icon_placeholder);
                mTitle.setText(nativeAdData.getTitle());
                mDesc.setText(nativeAdData.getDesc());
                adContainer.addView(adview);
                // The skip button keeps the same action bindViews gave it: it hands straight off
                // through enterMainRunnable, ignoring the countdown.
                skipButton.setOnClickListener(v -> enterMainRunnable.run());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adview);
                // The inflated ad view is the only clickable view registered. The SDK click
                // callback below records the click statistic.
                nativeAdData.bindAdToView(getApplicationContext(), adContainer, null, clickableViews);
                nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d("gdt", "广告曝光");
                    }

                    @Override
                    public void onADClicked() {
                        Log.d("gdt", "广告被点击");
                        DmpStatistic.click("70009", "-1011", "", "");
                    }

                    @Override
                    public void onADError(AdError adError) {
                        Log.d("gdt", "错误回调 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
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
     * Set at the very start of onCreate. It is used only to log elapsed milliseconds at several
     * points of the launch.
     */
    long startTime = 0;
    /**
     * Ticks once per second, showing the remaining count on the skip button. Trace from 5: the
     * first run shows "跳过 4" and the fifth run shows "跳过 0" and hands off, so the hand-off comes
     * about four seconds after the first post. The counter lives in this single instance and is
     * not reset between posts.
     */
    private Runnable countdownRunnable = new Runnable() {
        private int remaining = 5;

        @Override
        public void run() {
            remaining--;
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText("跳过 " + remaining);
            // Above zero, the next tick is scheduled; at zero, the hand-off is made now or
            // deferred to onResume.
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else {
                if (resumed) {
                    enterMainRunnable.run();
                } else {
                    jumpPending = true;
                }
            }
        }
    };
    /**
     * Same stepping as countdownRunnable but with no label. Starting from 3, the third run reaches
     * zero, about two seconds after the first post.
     */
    private Runnable shortCountdownRunnable = new Runnable() {
        private int remaining = 3;

        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else {
                if (resumed) {
                    enterMainRunnable.run();
                } else {
                    jumpPending = true;
                }
            }
        }
    };
    /**
     * Common exit of the splash. It runs on whatever thread calls it, because callers invoke run()
     * directly instead of posting it; it only forwards to presenter.checkHasReceive.
     */
    Runnable enterMainRunnable = () -> presenter.checkHasReceive();

    /**
     * Loads the operation cover. If the load fails, it hides the skip button and moves on at once.
     * If the image is ready, it starts the countdown and records a page view and an exposure
     * carrying the cover's pic_id.
     */
    private void showCoverImage() {
        splashImage.loadImageWithListener(operateBean.cover, R.drawable.ad_cover_place, false, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                skipButton.setVisibility(View.GONE);
                enterMainRunnable.run();
                // Returning false lets Glide go on with its default handling of the target after
                // this listener.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                handler.post(countdownRunnable);
                DmpStatistic.pageView("70009", "-1", "", "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pic_id", operateBean.id);
                    DmpStatistic.exposure("70009", "-1001", "", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // A tap on the cover does nothing when action_url is empty. Otherwise it tries
        // SchemeRouter first and falls back to WebViewActivity with the common URL parameters. The
        // countdown keeps running, and the click is recorded after the launch.
        splashImage.setOnClickListener(v -> {
            if (TextUtils.isEmpty(operateBean.action_url)) {
                return;
            }
            if (!SchemeRouter.route(this, operateBean.action_url)) {
                WebViewActivity.launch(this, UrlUtil.addCommonParams(SplashActivity.this.getApplicationContext(), operateBean.action_url), "", false);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pic_id", operateBean.id);
                DmpStatistic.click("70009", "-1001", "", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Runs once permissions are granted. It updates the per-day start counter, configures
     * PeacockManager, schedules the delayed SDK setup, and then either follows the intent's data
     * URI or starts the presenter's splash step.
     */
    private void initAndRoute() {
        //计算APP启动次数
        final AppSettings appS = AppSettings.getInstance(getApplicationContext());
        userManager = UserManager.getInstance(getApplicationContext());
        long lastStartTime = appS.getLastStartTime();
        Calendar lastStartCalendar = Calendar.getInstance();
        lastStartCalendar.setTimeInMillis(lastStartTime);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        // The first start time is written only while it is still 0, so it keeps the time of the
        // earliest launch.
        if (appS.getFirstStartTime() == 0) {
            appS.setFirstStartTime(System.currentTimeMillis());
        }
        // Only the DAY_OF_YEAR values are compared. Last start on day 45 and now on day 46 resets
        // the count to 1; a third launch on the same day raises 2 to 3. goToMain later picks its
        // start page from this count.
        if (lastStartCalendar.get(Calendar.DAY_OF_YEAR) != nowCalendar.get(Calendar.DAY_OF_YEAR)) {
            appS.setStartCount(1);
        } else {
            int counter = appS.getStartCount();
            counter++;
            appS.setStartCount(counter);
            Logger.log("===APP START COUNTER: " + counter);
        }

        // 初始化PeacockManager
        PeacockManager manager = PeacockManager.getInstance(activity.getApplicationContext(), DeviceScreen.exitPageDir);
        // PeacockManager gets the user id, the stored common data, a JSON block of device
        // identifiers (oaid, aaid, fingerprint id) and the channel before initPeacockAD is called.
        manager.setCommonData(String.valueOf(userManager.getUid()), AppSettings.getInstance(getApplicationContext()).getPeacockCommonData());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("oaid", DeviceInfoManager.getInstance(activity.getApplicationContext()).getOaid());
        jsonObject.addProperty("aaid", DeviceInfoManager.getInstance(activity.getApplicationContext()).getAaid());
        jsonObject.addProperty("df_id", DeviceFingerprint.getId());

        manager.setCommonJSONData(jsonObject.toString());
        manager.setChannel(ChannelUtil.getChannel(getApplicationContext()));
        manager.initPeacockAD("9,50", null);
        manager.setEnableLog(false);
        // The active-user report, push, GsManager and LaunchInitializer setup run 300 ms later on
        // the main handler. The install channel is set on GsConfig before GsManager.init is
        // called.
        handler.postDelayed(() -> {
            new ActiveUserReporter().report(getApplicationContext());
            // 初始化推送
            PushInitializer.init(getApplicationContext(), false);
            GsConfig.setInstallChannel(ChannelUtil.getChannel(getApplicationContext()));
            GsManager.getInstance().init(getApplicationContext());
            LaunchInitializer.init();
        }, 300);
        Uri mLink = getIntent().getData();
        Logger.log("Splash mLink = " + mLink);
        // A data URI means a deep link. A logged-in user is routed straight through SchemeRouter.
        // Anyone else is first logged in by device id, then sent to the main or child screen with
        // the URI in the "schemeUrl" extra. If that login fails, requireLogin is called.
        if (mLink != null) {
            if (LoginUtil.isLoggedIn(getApplicationContext())) {
                SchemeRouter.route(this, mLink.toString());
                finish();
            } else {
                //使用mLink参数登录
                new LoginService(getApplicationContext())
                        .loginByDevice(DeviceInfoManager.getInstance(getApplicationContext()).getDeviceId(),
                                new RequestCallback() {
                                    @Override
                                    public void onSuccess(Object t) {

                                        LoginBean tempBean = (LoginBean) t;
                                        // The token, phone binding, login mode and teenager flag
                                        // are stored only when the token is non-empty; a non-zero
                                        // teenager value means teenager mode. Navigation happens
                                        // either way, using whatever teenager mode is then stored.
                                        if (tempBean.data != null && tempBean.data.auth_token != null && !tempBean.data.auth_token.equals("")) {
                                            // 登录成功
                                            userManager.setAuthToken(tempBean.data.auth_token);

                                            userManager.setBindPhone(tempBean.data.bind_phone);

                                            UserManager.getInstance(getApplicationContext()).setLoginMode(tempBean.data.login_mode);

                                            UserManager.getInstance(getApplicationContext()).setTeenagerMode(tempBean.data.teenager != 0);
                                        }
                                        if (userManager.isTeenagerMode()) {
                                            Intent intent = new Intent(SplashActivity.this, ChildMainActivity.class);
                                            intent.putExtra("schemeUrl", mLink.toString());
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this,
                                                    MainActivity.class);
                                            intent.putExtra("schemeUrl", mLink.toString());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFail(Object t) {
                                        requireLogin();
                                    }

                                    @Override
                                    public void onFinish(Object t) {

                                    }
                                });

            }
        } else {
            // Without a deep link, the presenter takes over. Its result comes back through
            // onOperateLoaded or onOperateFailed.
            presenter.startSlashStep();
        }
        Logger.log("splash before show ad cast:" + (System.currentTimeMillis() - startTime));
    }


    /**
     * Looks up the views used by every ad path. It must run before any method that touches
     * skipButton, adContainer, splashImage or adLabel. The skip button is wired to the common
     * hand-off here.
     */
    private void bindViews() {
        adContainer = findViewById(R.id.rv_content);
        skipButton = findViewById(R.id.tv_skip_launch_ad);
        skipButton.setOnClickListener(v -> enterMainRunnable.run());
        splashImage = findViewById(R.id.img_launch_cover);
        adLabel = findViewById(R.id.tv_label);
        ImageView img = findViewById(R.id.img_top);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Below KITKAT the fullscreen flag is cleared before super.onCreate. From KITKAT on, a
        // translucent status bar and immersion are applied after it.
        boolean sdkVersionOverK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        startTime = System.currentTimeMillis();
        if (!sdkVersionOverK) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (sdkVersionOverK) {
            StatusBarUtil.setTranslucent(getWindow());
            ImmersionHelper.apply(this);
        }
        activity = this;
        setContentView(R.layout.activity_splash);
        bindViews();
        // When the launcher brings an existing task to the front, this new splash instance
        // finishes at once and the existing activities stay in place. The check comes after
        // bindViews, so the layout is already set.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Until the agreement has been accepted, the dialogs come first, and their agree buttons
        // lead to requestPermissions; otherwise permissions are requested straight away.
        if (!AppSettings.getInstance(getApplicationContext()).isAgreementAccepted()) {
            showAgreementDialog();
        } else {
            requestPermissions();
        }
        Logger.log("splash create cast:" + (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onDestroy() {
        // Removing the queued runnables stops a pending countdown tick from calling the presenter
        // after it has been cleared on the next line.
        if (handler != null) {
            handler.removeCallbacks(enterMainRunnable);
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacks(shortCountdownRunnable);
        }
        presenter.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a countdown or ad dismissal ending in the background defers the hand-off
        // instead of launching from a paused screen.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Carries out a hand-off that finished while the activity was in the background.
        if (jumpPending) {
            enterMainRunnable.run();
        }
    }


    @Override
    protected Class<SplashPresenter> getPresenterClass() {
        return SplashPresenter.class;
    }


    @Override
    protected Class<ISplashView> getViewClass() {
        return ISplashView.class;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called and false is returned, so the default back
        // handling never starts and the splash cannot be left with back. Other keys go to super.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }


    /**
     * Disagreeing opens the privacy dialog, which in turn leads back here, so the two dialogs
     * alternate until the user agrees. Agreeing in either dialog persists the flag and requests
     * permissions.
     */
    private void showAgreementDialog() {
        new AgreementHintingDialog(this) {
            @Override
            public void onDisagree() {
                dismiss();
                showPrivacyDialog();
            }

            @Override
            public void onAgree() {
                AppSettings.getInstance(SplashActivity.this.getApplicationContext()).setAgreementAccepted(true);
                dismiss();
                requestPermissions();
            }
        }.show();
    }

    /**
     * 用户主动拒绝进入下一步
     */
    public void onDenyClicked() {
        // Quit action of the permission dialog: every activity tracked by AppStateManager is
        // finished.
        AppStateManager.getInstance().finishAll(false);
    }

    /**
     * Mirror of showAgreementDialog: disagreeing returns to the agreement dialog, and agreeing
     * stores the acceptance and requests permissions.
     */
    private void showPrivacyDialog() {
        new PrivacyDialog(this) {
            @Override
            public void onDisagree() {
                dismiss();
                showAgreementDialog();
            }

            @Override
            public void onAgree() {
                AppSettings.getInstance(SplashActivity.this.getApplicationContext()).setAgreementAccepted(true);
                dismiss();
                requestPermissions();
            }
        }.show();
    }

    /**
     * Waits at most 6 seconds for the ObvaDex result on the main thread. A false result with a
     * "jrtt_sdk" backup config and a non-empty backup pid falls back to loadToutiaoSplashAd. Any
     * other result, a timeout or an error goes to presenter.checkHasReceive. The subscription is
     * added to the inherited disposables.
     */
    private void showObvaDexAd(String position) {
        Logger.log("splash showDoNewAd cast:" + (System.currentTimeMillis() - startTime));
        Disposable subscription = createObvaDexObservable(position).timeout(6000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) success -> {
                    if (!success && operateBean.advert.backup_config != null
                            && StringUtils.isEqual(operateBean.advert.backup_config.ad_source, "jrtt_sdk")
                            && !StringUtils.isEmpty((CharSequence) operateBean.advert.backup_config.ad_pid)) {
                        loadToutiaoSplashAd(operateBean.advert.backup_config.ad_pid);
                        return;
                    }
                    presenter.checkHasReceive();
                }, (Consumer<Throwable>) e -> {
                    presenter.checkHasReceive();
                    e.printStackTrace();
                });
        disposables.add(subscription);
    }

    @Override
    public void handleIntentRoute() {
        boolean isFromPush = getIntent().getBooleanExtra("isFromPush", false);
        String whereIsGo = getIntent().getStringExtra(EXTRA_TO_LOCATION);

        // The book and chapter ids are forwarded as they are, even when null. The target class is
        // set only for the "AudioPlayActivity" value.
        if (!TextUtils.isEmpty(whereIsGo)) {
            String book_id = getIntent().getStringExtra(EXTRA_BOOK_ID);
            String chapter_id = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BOOK_ID, book_id);
            intent.putExtra(EXTRA_CHAPTER_ID, chapter_id);
            if (whereIsGo.equals("AudioPlayActivity")) {
                intent.setClass(SplashActivity.this, AudioPlayActivity.class);
            }
            startActivity(intent);
            finish();
        } else if (isFromPush) {
            // Push launch while logged in: feedback is sent only when both taskid and messageid
            // are present. The push action then goes through SchemeRouter, and otherwise to
            // WebViewActivity, with the common parameters added only to the app's own web URLs.
            if (LoginUtil.isLoggedIn(getApplicationContext())) {
                String taskId = getIntent().getStringExtra("taskid");
                String messageId = getIntent().getStringExtra("messageid");
                // 发回feedback回执，表示点击了通知
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    boolean flag = PushManager.getInstance().sendFeedbackMessage(activity.getApplicationContext(), taskId, messageId, 90003);
                    Logger.log("PushMsgParser, call sendFeedbackMessage = " + (flag ? "success" : "failed"));
                }
                String bookcityAction = getIntent().getStringExtra("action");
                if (!SchemeRouter.route(this, bookcityAction)) {
                    WebViewActivity.start(this, ApiClient.isAppWebUrl(bookcityAction) ? UrlUtil.addCommonParams(getApplicationContext(), bookcityAction) : bookcityAction);
                }
                finish();
            } else {
                // Push launch while logged out: a device login runs first. On success the same
                // feedback and routing steps follow, whether or not a token came back. On failure,
                // requireLogin opens the login screen.
                new LoginService(getApplicationContext())
                        .loginByDevice(DeviceInfoManager.getInstance(getApplicationContext())
                                        .getDeviceId(),
                                new RequestCallback() {
                                    @Override
                                    public void onSuccess(Object t) {
                                        LoginBean tempBean = (LoginBean) t;
                                        if (tempBean.data != null
                                                && tempBean.data.auth_token != null
                                                && !tempBean.data.auth_token.equals("")) {
                                            // 登录成功
                                            UserManager.getInstance(getApplicationContext()).setAuthToken(tempBean.data.auth_token);

                                            UserManager.getInstance(getApplicationContext()).setLoginMode(tempBean.data.login_mode);

                                            UserManager.getInstance(getApplicationContext()).setBindPhone(tempBean.data.bind_phone);

                                            UserManager.getInstance(getApplicationContext()).setTeenagerMode(tempBean.data.teenager != 0);
                                        }


                                        String taskId = getIntent().getStringExtra("taskid");
                                        String messageId = getIntent().getStringExtra("messageid");
                                        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                                            boolean flag = PushManager.getInstance().
                                                    sendFeedbackMessage(activity.getApplicationContext(),
                                                            taskId, messageId, 90003);
                                            Log.d("PushMsgParser", "call sendFeedbackMessage = " + (flag ? "success" : "failed"));
                                        }

                                        String bookcityAction = getIntent().getStringExtra("action");
                                        if (!SchemeRouter.route(SplashActivity.this, bookcityAction)) {
                                            WebViewActivity.start(SplashActivity.this, ApiClient.isAppWebUrl(bookcityAction) ? UrlUtil.addCommonParams(
                                                    SplashActivity.this.getApplicationContext(), bookcityAction) : bookcityAction);
                                        }
                                        finish();

                                    }

                                    @Override
                                    public void onFail(Object t) {
                                        requireLogin();
                                    }

                                    @Override
                                    public void onFinish(Object t) {

                                    }
                                });
            }
        } else {
            goToMain();
        }
    }

    /**
     * Always false in this activity.
     */
    @Override
    public boolean canSkipAd() {
        return false;
    }

    /**
     * Opens gender selection and finishes the splash so that it is not left in the back stack.
     */
    @Override
    public void openGenderSelection() {
        SelectGenderActivity.start(activity);
        finish();
    }

    /**
     * Picks the start page from the daily start count: a count of 0 or 1 gives "bookcity", while 2
     * or more gives "shelf". Teenager mode opens ChildMainActivity instead of MainActivity, with
     * the same "scheme" extra.
     */
    @Override
    public void goToMain() {
        String scheme = "bookcity";
        int num = AppSettings.getInstance(SplashActivity.this).getStartCount();
        if (num <= 1) {
            scheme = "bookcity";
        } else {
            scheme = "shelf";
        }
        if (UserManager.getInstance(activity).isTeenagerMode()) {
            Intent intent = new Intent(activity, ChildMainActivity.class);
            intent.putExtra("scheme", scheme);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("scheme", scheme);
            startActivity(intent);
            finish();
        }
    }


    /**
     * setIntent is called first so that later getIntent calls, such as those in handleIntentRoute,
     * read the new extras. The data URI goes to the MLink router, and without a URI checkYYB is
     * called. A "jumpUrl" of exactly "main" goes straight to goToMain.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Uri uri = intent.getData();
        if (null != uri) {
            MLinkAPIFactory.createAPI(this.getApplicationContext()).router(uri);
        } else {
            MLinkAPIFactory.createAPI(this.getApplicationContext()).checkYYB();
        }
        String jumpUrl = intent.getStringExtra("jumpUrl");
        if (jumpUrl != null && !"".equals(jumpUrl) && "main".equals(jumpUrl)) {
            goToMain();
        }
    }

    /**
     * Marks the login as failed and shows a network toast unless the activity is finishing. It
     * then opens LoginActivity for a result, which onActivityResult handles under
     * ACTION_LOGIN_SUCCESS.
     */
    @Override
    public void requireLogin() {
        loginFailed = true;
        if (!isFinishing()) {
            showToast("网络异常，请检查重试");
        }
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, ACTION_LOGIN_SUCCESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            requestPermissions();
            return;
        }
        if (ACTION_LOGIN_SUCCESS != requestCode) {
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            presenter.getSplashAd();
            return;
        }
        if (loginFailed) {//之前登录失败
            if (LoginUtil.isLoggedIn(getApplicationContext())) {
                presenter.getSplashAd();
            } else {
                System.exit(0);
            }
        } else {
            System.exit(0);
        }
    }


    /**
     * Receives one boolean from RxPermissions, true only when all requested permissions were
     * granted. A denial shows the settings dialog and does not start the app.
     */
    private void onPermissionResult(boolean allGranted) {
        if (!allGranted) {//用户拒绝了权限
            showPermissionDialog();
            return;
        }
        initAndRoute();
    }

    /**
     * The first button opens the app settings with request code 1001, which onActivityResult
     * answers with another permission request; the second button quits through onDenyClicked.
     */
    private void showPermissionDialog() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setTitleText(getString(R.string.notice));
        normalDialog.setContentText(getString(R.string.dialog_permissions_continuous));
        normalDialog.setButtonTexts(getString(R.string.toSetting), getString(R.string.quit));
        normalDialog.setButtonActions(new NormalDialog.ButtonAction[]{() -> {
            PermissionSettingUtil.openSettings(SplashActivity.this, 1001);
        }, this::onDenyClicked});
        normalDialog.show();
    }

    /**
     * Chooses what the splash shows. With no ad config but a cover and action_url, the cover is
     * shown. With no ad or no normal_config, it moves on. Otherwise ad_source selects one of four
     * loaders; an unknown source moves on. For example, "gdt_sdk" with an empty ad_pid loads the
     * GDT splash with the fixed id string.
     */
    @Override
    public void onOperateLoaded(OperateBean.OperateBeans bean) {
        operateBean = bean;
        AdvertBean mAd = operateBean.advert;
        //不存在广告配置,但是存在备用封面
        if (operateBean.advert == null && operateBean.cover != null && operateBean.action_url != null) {
            showCoverImage();
            skipButton.setOnClickListener(v -> enterMainRunnable.run());
            return;
        }
        if (mAd == null || mAd.normal_config == null) {
            skipButton.setVisibility(View.GONE);
            enterMainRunnable.run();
        } else {
            JsonObject eventJson = new JsonObject();
            String posid;
            if (TextUtils.isEmpty(mAd.normal_config.ad_pid)) {
                posid = "YOUR_GDT_APP_ID";
            } else {
                posid = mAd.normal_config.ad_pid;
            }
            if ("liyue_api".equals(mAd.normal_config.ad_source)) {
                loadLiyueAd(operateBean.advert.normal_config.ad_pid);
                eventJson.addProperty("type", "liyue");
            } else if ("jrtt_sdk".equals(mAd.normal_config.ad_source)) {
                skipButton.setVisibility(View.GONE);
                eventJson.addProperty("type", "csj");
                loadToutiaoSplashAd(TextUtils.isEmpty(posid) ? "YOUR_CSJ_CODE_ID" : posid);
            } else if ("gdt_sdk".equals(mAd.normal_config.ad_source)) {
                eventJson.addProperty("type", "gdt");
                loadGdtSplashAd(TextUtils.isEmpty(posid) ? "YOUR_CSJ_CODE_ID" : posid);
            } else if ("dn_sdk".equals(mAd.normal_config.ad_source)) {
                eventJson.addProperty("type", "dn");
                if (!TextUtils.isEmpty(operateBean.advert.normal_config.ad_pid)) {
                    showObvaDexAd(operateBean.advert.normal_config.ad_pid);
                } else {
                    skipButton.setVisibility(View.GONE);
                    enterMainRunnable.run();
                }
            } else {
                skipButton.setVisibility(View.GONE);
                enterMainRunnable.run();
            }
            // Runs for every configured source, including unknown ones. For those the event JSON
            // has no "type" property.
            DmpStatistic.exposure("70009", "-1100", "", eventJson.toString());
        }
    }

    @Override
    public void onOperateFailed() {
        DmpStatistic.pageView("70009", "-1", "", "");
        skipButton.setVisibility(View.GONE);
        enterMainRunnable.run();
    }

    /**
     * Requests a full-screen splash ad sized 1080x1920 with deep links allowed and a 3000 ms load
     * timeout. Both an error and a timeout end in the common hand-off. A loaded ad's view replaces
     * the container's contents, and the ad's skip and time-over callbacks end the splash.
     */
    private void loadToutiaoSplashAd(String posid) {
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Logger.log("load toutiao ad onError, " + message);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "csj");
                    jsonObject.put("status", "fail");
                    DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                } catch (JSONException e) {
                }
                skipButton.setVisibility(View.GONE);
                enterMainRunnable.run();
            }

            @Override
            @MainThread
            public void onTimeout() {
                Logger.log("onTimeout");
                enterMainRunnable.run();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the container exists and the activity is not
                // finishing; the interaction listener is set in either case.
                if (adContainer != null && !isFinishing()) {
                    adContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    adContainer.addView(view);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from", "csj");
                        jsonObject.put("status", "success");
                        DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                    } catch (JSONException e) {
                    }
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.log("onAdClicked");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("from", "csj");
                            DmpStatistic.click("70009", "-1011", "", jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.log("onAdShow");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("from", "csj");
                            DmpStatistic.exposure("70009", "-1011", "", jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.log("onAdSkip");
                        skipButton.setVisibility(View.GONE);
                        enterMainRunnable.run();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.logTagged("SplashActivity", "onAdTimeOver");
                        skipButton.setVisibility(View.GONE);
                        enterMainRunnable.run();
                        Logger.log("tt Ads onPresent cast:" + (System.currentTimeMillis() - startTime));
                    }
                });
                // A download listener is attached only to ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean started = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!started) {
                                started = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

            }
        }, 3000);
    }

    /**
     * The skip button is passed to SplashAD as its skip view and is shown before the fetch. The ad
     * is fetched into adContainer. If there is no splash ad, loadGdtNativeAd is tried as a
     * fallback.
     */
    private void loadGdtSplashAd(String posid) {
        skipButton.setVisibility(View.VISIBLE);
        new SplashAD(this, skipButton,
                "YOUR_GDT_APP_ID", posid, new SplashADListener() {

            // Dismissal is deferred through jumpPending while the activity is paused, just as the
            // countdown end is.
            @Override
            public void onADDismissed() {

                if (resumed) {
                    enterMainRunnable.run();
                } else {
                    jumpPending = true;
                }

            }

            @Override
            public void onNoAD(AdError error) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "gdt");
                    jsonObject.put("status", "fail");
                    DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                } catch (JSONException e) {
                }
                loadGdtNativeAd();
            }

            @Override
            public void onADPresent() {
                splashImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onADClicked() {
                DmpStatistic.click("70009", "-1011", "", "");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "gdt");
                    DmpStatistic.click("70009", "-1011", "", jsonObject.toString());
                } catch (JSONException e) {
                }
            }

            // Shows whole seconds rounded to the nearest value: 4600 ms gives 4.6, so the label
            // reads "跳过 5".
            @Override
            public void onADTick(long millisUntilFinished) {
                skipButton.setText(String.format("跳过 %d", Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onADExposure() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "gdt");
                    jsonObject.put("status", "success");
                    DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                } catch (JSONException e) {
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "gdt");
                    DmpStatistic.exposure("70009", "-1011", "", jsonObject.toString());
                } catch (JSONException e) {
                }

                DmpStatistic.exposure("70009", "-1011", "", "");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        }, 0, null).fetchAndShowIn(adContainer);
    }

    /**
     * Requests one native ad, and only on the first call. The first ad of the list is stored in
     * nativeAdData and sent to handler as GET_ADS_SUCCESS, which builds and binds the view there.
     * No ad hides the skip button and moves on.
     */
    public void loadGdtNativeAd() {
        if (nativeUnifiedAd == null) {
            nativeUnifiedAd = new NativeUnifiedAD(this, "YOUR_GDT_APP_ID",
                    "YOUR_GDT_NATIVE_POS_ID", new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (list != null && list.size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = GET_ADS_SUCCESS;
                        NativeUnifiedADData d = list.get(0);
                        nativeAdData = d;
                        msg.obj = d;
                        handler.sendMessage(msg);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from", "gdt");
                        jsonObject.put("status", "success");
                        DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    skipButton.setVisibility(View.GONE);
                    enterMainRunnable.run();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from", "gdt");
                        jsonObject.put("status", "fail");
                        DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                    } catch (JSONException e) {
                    }
                }
            });
            nativeUnifiedAd.loadData(1);
        }
    }

    /**
     * Observable.create runs this block anew for each subscription, on the subscribing thread,
     * because no subscribeOn is applied; the ObvaDex SDK is initialised each time. The result
     * comes back through the emitter handed to ObvaDexSplashListener.
     */
    private Observable<Boolean> createObvaDexObservable(String position) {
        return Observable.create(emitter -> {
            ObvaDexAdManagerHolder.init(getApplicationContext(), false);
            ObvaDexLogUtil.setEnableLogcat(false);
            ObvaDexAD mAD = new ObvaDexAD.Builder()
                    .setPositionid(position)
                    .setView(adContainer)
                    .build();

            ObvaDexAdManagerHolder.get().createObvaDexAdNative()
                    .onCreateAdSplash(SplashActivity.this, mAD, new ObvaDexSplashListener(SplashActivity.this, emitter));
        });
    }

    /**
     * Loads a liyue ad and reports its exposure. The first ad's image is drawn into splashImage:
     * when the image is ready the countdown starts and the ad label appears, and if the image
     * fails the splash moves on. An empty list also moves on.
     */
    private void loadLiyueAd(String posid) {
        new LiyueAdLoader(this, posid, new LiyueAdListener() {
            @Override
            public void onADLoaded(final List<LiyueAd> nativeExpressAdList) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "liyue");
                    jsonObject.put("status", "success");
                    DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                } catch (JSONException e) {
                }
                if (nativeExpressAdList.size() > 0) {
                    LiyueAd ad = nativeExpressAdList.get(0);
                    ad.reportExposure();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from", "liyue");
                        DmpStatistic.exposure("70009", "-1011", "", jsonObject.toString());
                    } catch (JSONException e) {
                    }
                    splashImage.loadImageWithListener(ad.imgurl, R.drawable.ad_cover_place, true, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            enterMainRunnable.run();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            handler.post(countdownRunnable);
                            adLabel.setVisibility(View.VISIBLE);
                            DmpStatistic.pageView("70009", "-1", "", "");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The exposure records the operation's pic_id, not an id from the
                                // liyue ad.
                                jsonObject.put("pic_id", operateBean.id);
                                DmpStatistic.exposure("70009", "-1001", "", jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                    splashImage.setOnClickListener(v -> {
                        ad.performClick(false);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("from", "liyue");
                            DmpStatistic.click("70009", "-1011", "", jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    });
                } else {
                    enterMainRunnable.run();
                }
            }

            // On failure, a backup config with a non-null ad_pid falls back to
            // loadToutiaoSplashAd, without checking the backup ad_source; an empty pid uses the
            // fixed code id string. With no backup, the splash moves on.
            @Override
            public void onADFailed() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "liyue");
                    jsonObject.put("status", "fail");
                    DmpStatistic.exposure("70009", "-1101", "", jsonObject.toString());
                } catch (JSONException e) {
                }
                Logger.log("liyue ads load faile");
                //如果不存在备用广告配置
                if (operateBean == null || operateBean.advert == null || operateBean.advert.backup_config == null || operateBean.advert.backup_config.ad_pid == null) {
                    enterMainRunnable.run();
                } else {
                    loadToutiaoSplashAd(TextUtils.isEmpty(operateBean.advert.backup_config.ad_pid) ?
                            "YOUR_CSJ_CODE_ID" : operateBean.advert.backup_config.ad_pid);
                }
            }
        }).load();
    }

    /**
     * Asks for storage, location and phone-state permissions in one request. The combined result
     * goes to onPermissionResult, and the subscription is kept in the inherited disposables.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        disposables.add(rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(this::onPermissionResult));
    }

}
