/*
 * Network status callback that, on success, turns the first entry of the returned operate data
 * into JSON with Gson and stores it as splash data in general preferences; start and failure
 * events are ignored.
 */
package cn.lannenia.novel;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.netunit.bean.OperateBean;

import com.google.gson.Gson;

class OperateCallback implements Callbacks.StatusCallback {

    final MainActivity activity;

    OperateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        OperateBean bean = (OperateBean) obj;
        // A null bean, null data list or empty list leaves the stored splash data unchanged.
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            Gson gson = new Gson();
            String content = gson.toJson(bean.data.get(0));
            GeneralPreferences.getInstance(activity.getApplicationContext()).setSplashDataInfo(content);
        }
    }

    @Override
    public void onFail(Object obj) {

    }
}
