/*
 * Drives the splash screen. startSlashStep fetches the system config and stores its settings, then
 * loads the splash ad if a user is logged in, or does a visitor login first. getSplashAd races the
 * network banner against a timeout with the cached banner as fallback, then hands the result to
 * the view on the main thread. The subscription is kept in a CompositeDisposable that clear()
 * disposes, and the statistic methods send tracking events.
 */
package cn.lannenia.novel.splash.presenter;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.splash.model.SplashModel;
import cn.lannenia.novel.operate.OperateView;
import cn.lannenia.novel.utils.NetworkUtils;
import cn.lannenia.novel.utils.UserUtils;
import cn.lannenia.novel.netunit.bean.CheckHasReceiveBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.SystemConfigBean;

import com.google.gson.JsonObject;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceHelper;
import com.lannenia.baselib.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashPresenter implements Clearable {

    private OperateView mView;

    /**
     * Milliseconds the network banner may take before getSplashAd switches to the cached banner.
     */
    public final int GET_SPLASH_AD_TIME = 1000;
    private SplashModel mModel;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SplashPresenter(OperateView operateView) {
        mView = operateView;
        mModel = new SplashModel();
    }

    private void login() {
        // Without a network, no login request is sent and the view shows its no-network state
        // instead.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            mView.showNoNetwork();
            return;
        }
        mModel.requestLogin(new Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                //登录成功后，查询是否有闪屏广告
                getSplashAd();
            }

            @Override
            public void onError(Object error) {
                // A failed login, whether from the network or a non-1000 status, ends the flow
                // here and no splash ad is requested.
                mView.onLoginFailed();
            }

            @Override
            public void onComplete(Object error) {
                CallbackUtil.deliver(this, error);
            }
        });
    }

    public void checkHasReceive() {
        // A stored true flag skips the request, so the server is queried only until a claim has
        // been recorded.
        if (UserInfoPrefs.getInstance(AppContextHolder.getContext()).hasReceiveFreeBooks()) {
            mView.onHasReceived();
            return;
        }

        Logger.info("hasReceive-->" + UserInfoPrefs.getInstance(AppContextHolder.getContext()).hasReceiveFreeBooks());

        mModel.requestHasReceive(new Callback<CheckHasReceiveBean>() {
            @Override
            public void onSuccess(CheckHasReceiveBean response) {
                if (response != null && response.data != null) {
                    // A flag of 0 goes to onNotReceived; any other value is also persisted so
                    // later calls return early above.
                    if (response.data.flag == 0) {
                        mView.onNotReceived();
                    } else {
                        UserInfoPrefs.getInstance(AppContextHolder.getContext()).setHasReceiveFreeBooks(true);
                        mView.onHasReceived();
                    }
                } else {
                    // A response without data is treated as already received, so the view moves
                    // on.
                    mView.onHasReceived();
                }
            }

            @Override
            public void onError(Object error) {
                // Only ApiResult errors show a message; the null passed on network failure leaves
                // the view unchanged.
                if (error instanceof ApiResult) {
                    ApiResult result = (ApiResult) error;
                    mView.showMessage(result.desc);
                }
            }

            @Override
            public void onComplete(Object error) {
                CallbackUtil.deliver(this, error);
            }
        });
    }

    @Override
    public void clear() {
        // The model reports its tag before the ad subscription is disposed.
        mModel.reportTag();
        mCompositeDisposable.dispose();
    }

    public void getSplashAd() {
        Disposable disposable = mModel.getSplashInfoObservable()
                .timeout(GET_SPLASH_AD_TIME, TimeUnit.MILLISECONDS, mModel.getCachedSplashInfo())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(splashInfo -> mView.showOperate(splashInfo),
                        throwable -> {
                            throwable.printStackTrace();
                            mView.onSplashAdFailed();
                        });
        mCompositeDisposable.add(disposable);
    }

    public void startSlashStep() {
        //请求系统配置信息，如果当前有token，则获取闪屏广告，否则游客登录
        UserApi.fetchSystemConfig(AppContextHolder.getContext(), new Callback() {
            @Override
            public void onSuccess(Object result) {
                SystemConfigBean systemConfigBean = (SystemConfigBean) result;
                if (systemConfigBean != null && systemConfigBean.data != null) {
                    PreferenceHelper.savePreference("mobile_tip", systemConfigBean.data.mobile_tip);
                    long timeStamp = systemConfigBean.data.server_time;
                    if (timeStamp > 0) {
                        // The offset is server time minus device time; for example, a server time
                        // of 1,000,500 and a device time of 1,000,000 give +500. A server time of
                        // zero or less leaves the stored offset unchanged.
                        long offset = timeStamp - System.currentTimeMillis();
                        DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).setDeviceTimeStampOffset(offset);
                    }
                    //存储当前是否支持手机快速登录
                    SystemConfigBean.SupportLogin supportLogin = systemConfigBean.data.support_login_mode;
                    if (supportLogin != null && !ListUtils.isEmpty(supportLogin.normal_login)) {
                        // Writes false for each mode before sy_login, writes true when sy_login is
                        // found, then stops. So [a, sy_login] ends true and [a, b] ends false,
                        // while an empty or missing list writes nothing and keeps the previous
                        // value.
                        for (SystemConfigBean.LoginMode normal : systemConfigBean.data.support_login_mode.normal_login) {
                            if (StringUtils.isEqual(normal.mode, "sy_login")) {
                                PreferenceHelper.savePreference("support_sy_login", true);
                                break;
                            } else {
                                PreferenceHelper.savePreference("support_sy_login", false);
                            }
                        }
                    }
                }
                // This runs even when the config or its data is null, so the flow continues with
                // whatever the stored preferences already hold.
                if (UserUtils.isLoggedIn(AppContextHolder.getContext())) {
                    getSplashAd();
                } else {
                    login();
                }
            }

            @Override
            public void onError(Object error) {
                // A failed config fetch skips the settings and goes straight to visitor login,
                // even if a token is already stored.
                login();
            }

            @Override
            public void onComplete(Object error) {

            }
        });
    }

    public void statisticADRequest(String from) {
        JsonObject mExtraJson = new JsonObject();
        mExtraJson.addProperty("from", from);
        // The event ids are fixed strings; only the from value in the extra JSON varies.
        StatisticTracker.trackView("70009", "-1100", "", mExtraJson.toString());
    }

    public void statisticADRequestResult(String from, boolean success) {
        JsonObject mExtraJson = new JsonObject();
        mExtraJson.addProperty("from", from);
        // The result is sent as the string "success" or "fail", not as a boolean.
        mExtraJson.addProperty("status", success ? "success" : "fail");
        StatisticTracker.trackView("70009", "-1101", "", mExtraJson.toString());
    }

    public void statisticADViewClick(String from, boolean viewed) {
        JsonObject mExtraJson = new JsonObject();
        mExtraJson.addProperty("from", from);
        // When viewed is true an impression is tracked, otherwise a click, both under the same
        // ids.
        if (viewed) {
            StatisticTracker.trackView("70009", "-1011", "", mExtraJson.toString());
        } else {
            StatisticTracker.trackClick("70009", "-1011", "", mExtraJson.toString());
        }
    }

    public void statisticPageView(int type) {
        JsonObject mExtraJson = new JsonObject();
        // type is added as a JSON number, not a string.
        mExtraJson.addProperty("type", type);
        StatisticTracker.trackPageView("70009", "-1", "", mExtraJson.toString());
    }

    public void statisticPageViewClick(String pic_id, int type) {
        JsonObject mExtraJson = new JsonObject();
        mExtraJson.addProperty("type", type);
        // pic_id and type both go into the extra JSON of the click event.
        mExtraJson.addProperty("pic_id", pic_id);
        StatisticTracker.trackClick("70009", "-1001", "", mExtraJson.toString());
    }
}
