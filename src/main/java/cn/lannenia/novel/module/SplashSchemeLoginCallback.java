/*
 * Completes a login started for an incoming scheme URI. On success it saves a non-empty auth token
 * and bind-phone flag into the activity's statsStore. It then opens MainActivity with the URI
 * string in the schemeUrl extra and finishes the splash. On failure it only shows a toast, so the
 * splash stays open.
 */
package cn.lannenia.novel.module;

import android.content.Intent;
import android.net.Uri;

import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.LoginBean;

class SplashSchemeLoginCallback implements Callbacks.StatusCallback
{
    final SplashActivity splashActivity;
    final Uri uri;

    SplashSchemeLoginCallback(SplashActivity splashActivity, Uri uri)
    {
        this.splashActivity = splashActivity;
        this.uri = uri;
    }

    @Override
    public void onStart(Object object)
    {

    }

    @Override
    public void onSuccess(Object object)
    {
        LoginBean bean = (LoginBean) object;
        if (bean.data != null && bean.data.auth_token != null && !bean.data.auth_token.equals(""))
        {
            splashActivity.statsStore.setAuthToken(bean.data.auth_token);
            splashActivity.statsStore.setBindPhone(bean.data.bind_phone);
        }
        Intent mIntent = new Intent(splashActivity, MainActivity.class);
        // The URI is handed on as a string for MainActivity to act on; it is not routed here.
        mIntent.putExtra("schemeUrl", uri.toString());
        splashActivity.startActivity(mIntent);
        splashActivity.finish();
    }

    @Override
    public void onFail(Object object)
    {
        AppUtils.showToast(splashActivity.getApplicationContext(), "网络异常，请检查重试");
    }
}
