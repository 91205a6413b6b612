/*
 * Routes the splash after the CheckHasReceiveBean request. A data.flag of 0 opens
 * CustomFavoriteActivity with true and finishes the splash itself. A nonzero flag, a null bean or
 * data, or a failed request all call startMainActivity(true), so every outcome leaves the splash.
 */
package cn.lannenia.novel.module;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.module.mine.CustomFavoriteActivity;
import cn.lannenia.novel.netunit.bean.CheckHasReceiveBean;

class SplashReceiveCheckCallback implements Callbacks.StatusCallback
{
    final SplashActivity splashActivity;

    SplashReceiveCheckCallback(SplashActivity splashActivity)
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
        CheckHasReceiveBean bean = (CheckHasReceiveBean) object;
        if (bean != null && bean.data != null)
        {
            if (bean.data.flag == 0)
            {
                CustomFavoriteActivity.start(splashActivity.activity, true);
                splashActivity.finish();
            } else
            {
                splashActivity.startMainActivity(true);
            }
        } else
        {
            splashActivity.startMainActivity(true);
        }
    }

    @Override
    public void onFail(Object object)
    {
        splashActivity.startMainActivity(true);
    }
}
