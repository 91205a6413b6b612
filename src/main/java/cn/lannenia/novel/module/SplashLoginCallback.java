/*
 * Handles the login response for a splash launched with intent extras. On success it stores a
 * non-empty auth token and bind-phone flag. It then reports push feedback when the intent carries
 * both taskid and messageid, and routes the intent's action extra: UrlSchemeHandler gets the first
 * try, and WebViewActivity opens the URL otherwise. A failure only shows a network toast and
 * navigates nowhere.
 */
package cn.lannenia.novel.module;

import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;

import com.igexin.sdk.PushManager;

class SplashLoginCallback implements Callbacks.StatusCallback
{
    final SplashActivity splashActivity;

    SplashLoginCallback(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onStart(Object object)
    {

    }

    @Override
    public void onSuccess(Object object)
    {
        LoginBean bean = (LoginBean) object;
        // When the response lacks a token, the preferences keep their previous token and
        // bind-phone values.
        if (bean.data != null && bean.data.auth_token != null && !bean.data.auth_token.equals(""))
        {
            UserInfoPreferences.getInstance(splashActivity.getApplicationContext()).setAuthToken(bean.data.auth_token);
            UserInfoPreferences.getInstance(splashActivity.getApplicationContext()).setBindPhone(bean.data.bind_phone);
        }

        String taskid = splashActivity.getIntent().getStringExtra("taskid");
        String messageid = splashActivity.getIntent().getStringExtra("messageid");
        if (!TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid))
        {
            boolean result = PushManager.getInstance().sendFeedbackMessage(splashActivity.activity.getApplicationContext(), taskid, messageid, 90003);
            Log.d("PushMsgParser", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        }
        String routeUrl = splashActivity.getIntent().getStringExtra("action");

        // handleSchemeUrl returns false for non-wlnovel URLs, unknown hosts and any exception.
        // Only URLs that ApiClient recognises as app web URLs get the auth token added before the
        // web view loads them.
        if (!UrlSchemeHandler.handleSchemeUrl(splashActivity, routeUrl))
        {
            WebViewActivity.start(splashActivity, ApiClient.isAppWebUrl(routeUrl) ? RequestHelper.addAuthToken(splashActivity.getApplicationContext(), routeUrl) : routeUrl);
        }
    }

    @Override
    public void onFail(Object object)
    {
        AppUtils.showToast(splashActivity.getApplicationContext(), "网络异常，请检查重试");
    }
}
