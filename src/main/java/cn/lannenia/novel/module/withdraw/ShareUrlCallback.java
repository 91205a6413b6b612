/*
 * On a share url response for the withdraw screen, opens a PayDialog with that url over the
 * activity and reports a view event; an empty response or a failure does nothing.
 */
package cn.lannenia.novel.module.withdraw;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShareUrlBean;

class ShareUrlCallback implements Callbacks.StatusCallback {
    final WithdrawActivity activity;

    ShareUrlCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onSuccess(Object source) {
        ShareUrlBean bean = (ShareUrlBean) source;
        if(bean != null && bean.data != null) {
            // The dialog is built on the activity field held by WithdrawActivity, not on
            // WithdrawActivity itself.
            new PayDialog(this.activity.activity, bean.data.share_url).show();
            PeacockEventReporter.reportSimpleView("70005", "-1014", "","");
        }
    }

    @Override
    public void onFail(Object tag) {

    }
}
