/*
 * Wraps the splash-screen network calls: visitor login, a check on whether free books were
 * claimed, and fetching the launch banner. The banner is also stored in CacheManager under
 * "splash_info" so getCachedSplashInfo can serve it later. getSplashInfoObservable turns the
 * callback request into an Observable through SplashInfoCallback. Status 1000 counts as success;
 * any other status goes to onError with the response, and a network failure goes to onError(null).
 */
package cn.lannenia.novel.splash.model;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;

import cn.etouch.cache.CacheManager;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.base.model.BaseModel;
import cn.lannenia.novel.netunit.bean.CheckHasReceiveBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.OperateBean;

import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;

public class SplashModel extends BaseModel {


    public Observable<OperateBean.OperateBeans> getCachedSplashInfo() {

        Observable<OperateBean.OperateBeans> observable = Observable.create(emitter -> {
            // Reads the last banner saved by requestSplashInfo and emits it once, or emits a
            // NoSuchElementException when nothing is cached.
            OperateBean.OperateBeans splashInfo = (OperateBean.OperateBeans) CacheManager.getInstance().get("splash_info");
            if (splashInfo != null) {
                emitter.onNext(splashInfo);
            } else {
                emitter.onError(new NoSuchElementException());
            }
            // After onNext this ends the stream normally; after onError the emitter is already
            // terminated, so RxJava ignores this call.
            emitter.onComplete();
        });
        return observable;
    }


    public void requestLogin(@NonNull Callback<LoginBean> callback) {

        // onComplete(null) runs before the request is sent, not when it finishes.
        callback.onComplete(null);
        ApiClient.request(AppContextHolder.getContext(), ApiClient.TYPE_POST,
                "https://api.reader-app.example/reader/api/app/user/login_visitor",
                null,
                null,
                false,
                LoginBean.class,
                new ApiClient.ResponseCallback<LoginBean>() {
                    @Override
                    public void onCache(LoginBean response) {

                    }

                    @Override
                    public void onSuccess(LoginBean response) {

                        // Auth data is stored only when the status is 1000 and data is present;
                        // otherwise the whole response goes to onError so callers can inspect it.
                        if (response.status == 1000 && response.data != null) {
                            // nullToEmpty keeps a missing token or login mode from being stored as
                            // null.
                            UserInfoPrefs.getInstance(AppContextHolder.getContext()).setAuthToken(StringUtils.nullToEmpty(response.data.auth_token));
                            UserInfoPrefs.getInstance(AppContextHolder.getContext()).setPhoneMode(StringUtils.nullToEmpty(response.data.login_mode));
                            // Any nonzero teenager value turns child mode on; for example, 1 and 2
                            // both store true.
                            UserInfoPrefs.getInstance(AppContextHolder.getContext()).setChildModel(response.data.teenager != 0);
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network failure carries no response object, which lets callers tell it
                        // apart from a non-1000 status.
                        callback.onError(null);
                    }
                });

    }

    public void requestHasReceive(Callback<CheckHasReceiveBean> callback) {

        // With a null callback, no request is sent at all.
        if (callback == null) {
            return;
        }

        callback.onComplete(null);
        ApiClient.get(AppContextHolder.getContext(),
                "https://api.reader-app.example/reader/api/app/auth/user/free_book/recommend/check",
                null,
                CheckHasReceiveBean.class,
                new ApiClient.ResponseCallback<CheckHasReceiveBean>() {
                    @Override
                    public void onSuccess(CheckHasReceiveBean response) {

                        // Only the status is checked, so a 1000 reply with null data still reaches
                        // onSuccess.
                        if (response.status == 1000) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }
                }, true);
    }

    public Observable<OperateBean.OperateBeans> getSplashInfoObservable() {
        return Observable.create(emitter -> {
            // The request is sent on subscribe, so each new subscription triggers a fresh request.
            requestSplashInfo(new SplashInfoCallback(this, emitter));
        });
    }


    public void requestSplashInfo(Callback<OperateBean.OperateBeans> callback) {

        if (callback == null) {
            return;
        }
        Hashtable<String, String> paramRates = new Hashtable<>();
        // Only banners for the launch_banner location are requested.
        paramRates.put("location", "launch_banner");

        callback.onComplete(null);
        ApiClient.getWithTag(
                logTag,
                AppContextHolder.getContext(),
                "https://api.reader-app.example/reader/api/app/operate/list",
                paramRates,
                OperateBean.class,
                new ApiClient.ResponseCallback<OperateBean>() {
                    @Override
                    public void onSuccess(OperateBean response) {
                        List<OperateBean.OperateBeans> data = response.data;
                        if (response.status == 1000
                                && !ListUtils.isEmpty(data)) {
                            // Only the first item is used; for example, three returned banners
                            // yield data.get(0). The callback runs before the cache write, and
                            // each successful fetch replaces the cached banner.
                            callback.onSuccess(data.get(0));
                            CacheManager.getInstance().put("splash_info", (Serializable) data.get(0));
                        } else {
                            // An empty or null list counts as failure even when the status is
                            // 1000.
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // onError(null) covers network failures.
                        callback.onError(null);
                    }
                }, true);
    }

}
