/*
 * Handles the result of an exchange request. On success it posts PayCompleteEvent, and if the
 * activity is still open it reloads the list, shows an ImageDialog and reports a view event. On
 * failure it toasts the server description or a generic network message.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookcity.ImageDialog;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import de.greenrobot.event.EventBus;

class ExchangeResultCallback implements Callbacks.StatusCallback {
    final ExchangeActivity activity;

    ExchangeResultCallback(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        // Posted before the finishing check, so subscribers hear about the exchange even when the
        // screen is closing.
        EventBus.getDefault().post(new PayCompleteEvent());
        if (!activity.isFinishing()) {
            activity.checkLocateTime();
            new ImageDialog(activity.activity).show();
            PeacockEventReporter.reportSimpleView("70005", "-1044", "", "");
        }
    }

    @Override
    public void onFail(Object data) {
        BaseResult result = (BaseResult) data;
        if (result != null && result.desc != null) {
            AppUtils.showToast(activity.appContext, result.desc);
        } else {
            AppUtils.showToast(activity.appContext, "网络请求失败，请稍后重试！");
        }
    }
}
