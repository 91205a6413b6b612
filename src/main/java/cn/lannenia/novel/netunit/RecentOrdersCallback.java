/*
 * Handles UserApi.fetchRecentOrders responses, which use the same BuyBookRecordBean as recent book
 * purchases. Status 1000 calls onSuccess, other statuses call onFail with the bean, and request
 * errors call onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;

final class RecentOrdersCallback extends RequestHelper.ResponseCallback<BuyBookRecordBean> {
    final Callbacks.StatusCallback l;

    RecentOrdersCallback(Callbacks.StatusCallback l) {
        this.l = l;
    }


    @Override
    public void onResponse(BuyBookRecordBean resultBaen) {
        if (resultBaen.status == 1000) {
            l.onSuccess(resultBaen);
        } else {
            l.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // No bean exists on error, hence null.
        l.onFail(null);
    }

    @Override
    public void onSuccess(BuyBookRecordBean resultBaen) {
    }
}
