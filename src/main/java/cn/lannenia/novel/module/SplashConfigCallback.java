package cn.lannenia.novel.module;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.DeviceInfoPreferences;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.netunit.bean.SystemConfigBean;

/**
 * 闪屏页系统配置网络回调
 */
class SplashConfigCallback implements Callbacks.StatusCallback {
    final SplashActivity activity;

    SplashConfigCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        // A null bean or null data skips all storing but still continues startup.
        SystemConfigBean bean = (SystemConfigBean) o;
        if (bean != null && bean.data != null) {
            GeneralPreferences.getInstance(activity.getApplicationContext()).setCopyRight(bean.data.copy_right);
            // The offset is server time minus device time, e.g. server 1000500 and device 1000000
            // give 500; a server_time of zero or less leaves the stored offset unchanged.
            if (bean.data.server_time > 0) {
                long realTime = System.currentTimeMillis();
                long diff = bean.data.server_time - realTime;
                DeviceInfoPreferences.getInstance(activity.getApplicationContext()).setDeviceTimeStampOffset(diff);
            }
            // A null or empty domain keeps whatever domain was stored before.
            if (bean.data.server_domain != null && !"".equals(bean.data.server_domain)) {
                GeneralPreferences.getInstance(activity.getApplicationContext()).setDomain(bean.data.server_domain);
            }
        }
        activity.requestConfigAndStart();
    }

    @Override
    public void onFail(Object o) {
        activity.requestConfigAndStart();
    }
}
