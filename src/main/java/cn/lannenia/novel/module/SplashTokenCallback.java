/*
 * Handles the token request made by the splash screen and decides between fetching base config and
 * opening the main screen.
 */
package cn.lannenia.novel.module;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.mine.LoginActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;

class SplashTokenCallback implements Callbacks.StatusCallback
{
    final SplashActivity splashActivity;

    SplashTokenCallback(SplashActivity splashActivity)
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
        final LoginBean bean = (LoginBean) object;
        // A missing or empty token leaves the stored one unchanged.
        if (bean.data != null && bean.data.auth_token != null && !bean.data.auth_token.equals(""))
        {
            UserInfoPreferences.getInstance(splashActivity.getApplicationContext()).setAuthToken(bean.data.auth_token);
        }
        // The cold-start flag is read before it is set. While it is false, a success sets it,
        // records the current time and fetches base config. Once it is true, later successes go
        // straight to startMainActivity(true).
        if (!splashActivity.statsStore.isColdStart())
        {
            splashActivity.statsStore.setColdStart(true);
            splashActivity.statsStore.setShowColdStartTime(System.currentTimeMillis());
            splashActivity.fetchBaseConfig();
        } else
            splashActivity.startMainActivity(true);
    }

    @Override
    public void onFail(Object object)
    {
        // On failure, both LoginActivity in visitor mode and MainActivity are started. The toast
        // is skipped if the splash is already finishing.
        LoginActivity.startWithVisitorFlag(splashActivity, true);
        if (!splashActivity.isFinishing())
        {
            AppUtils.showToast(splashActivity.getApplicationContext(), "网络异常，请检查重试");
        }
        splashActivity.startMainActivity(true);
    }
}
