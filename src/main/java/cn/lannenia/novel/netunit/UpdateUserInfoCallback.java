/*
 * Reports the result of UserApi.updateUserInfo. An UpdataUserInfoBean with status 1000 goes to
 * onSuccess, any other status to onFail with the bean, and a request error to onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.UpdataUserInfoBean;

final class UpdateUserInfoCallback extends RequestHelper.ResponseCallback<UpdataUserInfoBean> {
    final Callbacks.StatusCallback l;

    UpdateUserInfoCallback(Callbacks.StatusCallback l) {
        this.l = l;
    }


    @Override
    public void onResponse(UpdataUserInfoBean resultBaen) {
        if (resultBaen.status == 1000) {
            l.onSuccess(resultBaen);
        } else {
            l.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Null here means the request yielded no bean.
        l.onFail(null);
    }

    @Override
    public void onSuccess(UpdataUserInfoBean resultBaen) {
    }
}
