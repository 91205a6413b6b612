/*
 * Starts the app's background services from the splash activity, in a fixed order. It launches
 * city location, configures and starts PeacockManager, initialises push, then configures and
 * starts the Gs statistics SDK. Last, it reads the info file.
 */
package cn.lannenia.novel.module;

import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.manager.InfoFileManager;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.module.city.CityLocator;
import cn.lannenia.novel.module.push.PushHelper;

import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;

class SplashSdkInitTask implements Runnable
{
    final SplashActivity splashActivity;

    SplashSdkInitTask(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run()
    {
        //初始化城市
        new CityLocator().start(splashActivity.getApplicationContext());
        // The instance is stored on the activity so other code can use it later. The uid, city key
        // and channel are all set before initPeacockAD is called.
        splashActivity.peacockManager = PeacockManager.getInstance(splashActivity.activity.getApplicationContext(), Constants.exitPageDir);
        splashActivity.peacockManager.setCommonData(String.valueOf(splashActivity.statsStore.getUid()),
                GeneralPreferences.getInstance(splashActivity.getApplicationContext()).getCityKey());
        splashActivity.peacockManager.setChannel(ChannelUtils.getChannel(splashActivity.getApplicationContext()));
        splashActivity.peacockManager.initPeacockAD("9,50", null);
        // 推送初始化
        PushHelper.initPush(splashActivity.getApplicationContext(), false);
        // 处理统计
        GsConfig.setInstallChannel(ChannelUtils.getChannel(splashActivity.getApplicationContext()));
        // The install channel was given to GsConfig on the preceding line, before this init call
        // runs.
        GsManager.getInstance().init(splashActivity.getApplicationContext());
        InfoFileManager.readInfo();
    }
}
