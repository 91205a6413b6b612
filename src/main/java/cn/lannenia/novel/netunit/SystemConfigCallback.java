/*
 * Saves parts of the system configuration and then notifies a StatusCallback. On status 1000 it
 * writes three data fields into UserInfoPreferences before onSuccess; other statuses and request
 * errors call onFail.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.SystemConfigBean;

final class SystemConfigCallback extends RequestHelper.ResponseCallback<SystemConfigBean> {
    /**
     * Context used only to reach the UserInfoPreferences instance.
     */
    final Context context;
    final Callbacks.StatusCallback l;

    SystemConfigCallback(Context context, Callbacks.StatusCallback l) {
        this.context = context;
        this.l = l;
    }


    @Override
    public void onResponse(SystemConfigBean bean) {
        if (bean.status == 1000) {
            if (bean != null && bean.data != null) {
                // Preferences are written before onSuccess runs, so a listener reading them there
                // sees the new values. When data is null nothing is stored, but onSuccess is still
                // called.
                UserInfoPreferences.getInstance(context).setAppDisplayCode(bean.data.app_display_code);
                UserInfoPreferences.getInstance(context).setDefaultPayMethod(bean.data.default_pay_method);
                UserInfoPreferences.getInstance(context).setOptionAdSwitch(bean.data.option_ad_switch);
            }
            l.onSuccess(bean);
        } else {
            l.onFail(bean);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Null is passed because the request produced no bean.
        l.onFail(null);
    }

    @Override
    public void onSuccess(SystemConfigBean bean) {
    }
}
