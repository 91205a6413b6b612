/*
 * Handles the reply to a membership purchase order. A RechargeBean with status 1000 goes to the
 * StatusCallback's onSuccess, and any other status goes to onFail with the same bean.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.RechargeBean;

final class MembershipBuyCallback extends RequestHelper.ResponseCallback<RechargeBean> {
    final Callbacks.StatusCallback listener;

    MembershipBuyCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(RechargeBean rechargebean) {
        // Only status 1000 counts as success here; the listener receives the bean in both
        // branches.
        if (rechargebean.status == 1000)
            listener.onSuccess(rechargebean);
        else
            listener.onFail(rechargebean);
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onSuccess(RechargeBean rechargebean) {
    }
}
