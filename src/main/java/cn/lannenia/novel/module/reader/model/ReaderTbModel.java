/*
 * Opens an advertised link either in an installed app that handles its deep link or, when none
 * does, in the in-app web page, and sends tracking requests for clicks and exposures. Both
 * tracking paths put stored device identifiers into placeholders in the URL and send the request
 * on an I/O thread. They keep the subscription in one shared composite, which clear() disposes
 * when the owner is finished. The Taobao install check runs once, in the constructor.
 */
package cn.lannenia.novel.module.reader.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.util.action.dispatch.ActionDispatcher;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.utils.SystemUtils;

import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReaderTbModel {
    private Context mContext;

    /**
     * Computed once at construction, so an install or removal afterwards is not seen until a new
     * model is created.
     */
    private boolean mTbInstalled;

    /**
     * Placeholder token that the tracking paths replace with the stored OAID; every occurrence is
     * replaced, and a URL without the token passes through unchanged.
     */
    private final String OA_ID = "__OAID__";

    private final String IM_EI = "__IMEI__";

    private final String MAC = "__MAC__";

    /**
     * Collects every tracking subscription so clear() can cancel pending requests; per RxJava,
     * anything added after dispose is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public ReaderTbModel(Context context) {
        this.mContext = context;
        mTbInstalled = SystemUtils.isPackageInstalled(context, "com.taobao.taobao");
    }


    private void launchDeepLink(String deepLink, String url) {
        // NEW_TASK is set on both intents because the context need not be an Activity, and
        // starting an activity from a non-Activity context requires this flag.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        // An empty result means no installed activity handles the deep-link URI, so the fallback
        // URL is opened in WebViewActivity as an ordinary web page instead.
        if (resolveInfos != null && resolveInfos.size() > 0) {
            mContext.startActivity(intent);
        } else {
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("isNormalWeb", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }


        ActionDispatcher.getInstance().dispatch(new ActionDispatcher.ResultCallback() {
            @Override
            public void onCallBack(boolean value) {

            }
        });
    }

    public void clear() {
        mCompositeDisposable.dispose();
    }


    public boolean isTbInstalled() {
        return mTbInstalled;
    }


    public void onClicked(String clickUrl, String deepLink, String url) {
        // The link opens before the URL check, so an empty clickUrl still launches the target but
        // sends no tracking request.
        launchDeepLink(deepLink, url);

        if (StringUtils.isEmpty(clickUrl)) return;

        // Fill the device placeholders into the tracking url and retry once on an error status
        Disposable disposable = Observable.just(clickUrl)
                .subscribeOn(Schedulers.io())
                .map((String s) -> {
                    String oaid = DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getOaid();
                    String imei = DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserImei();
                    String mac = DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserMac();

                    String requestUrl = s;
                    requestUrl = requestUrl.replace(OA_ID, oaid);
                    requestUrl = requestUrl.replace(IM_EI, imei);
                    requestUrl = requestUrl.replace(MAC, mac);
                    int code = NetworkClient.getInstance().request(requestUrl);
                    // Only a status above 400, for example 404 or 500, triggers one repeat; 400
                    // itself and lower codes do not, and the value emitted is always the first
                    // status.
                    if (code > 400) {
                        NetworkClient.getInstance().request(requestUrl);
                    }
                    return code;
                })
                .subscribe(integer -> {
                }, throwable -> throwable.printStackTrace());
        // Kept so clear() can stop the request if the owner goes away before it finishes.
        mCompositeDisposable.add(disposable);
    }


    public void onExposed(String exposeUrl) {
        if (StringUtils.isEmpty(exposeUrl)) return;

        // Fill the device placeholders into the tracking url and retry once on an error status
        Disposable disposable = Observable.just(exposeUrl)
                .subscribeOn(Schedulers.io())
                .map((String s) -> {
                    String oaid = DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getOaid();
                    String imei = DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserImei();
                    String mac = DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserMac();


                    String url = s;
                    url = url.replace(OA_ID, oaid);
                    url = url.replace(IM_EI, imei);
                    url = url.replace(MAC, mac);
                    // Same substitution and single repeat as onClicked; an exception thrown in
                    // this block, such as from a failed request, reaches the error consumer, which
                    // only prints it.
                    int code = NetworkClient.getInstance().request(url);
                    if (code > 400) {
                        NetworkClient.getInstance().request(url);
                    }
                    return code;
                })
                .subscribe(integer -> {
                }, throwable -> throwable.printStackTrace());
        mCompositeDisposable.add(disposable);
    }


}
