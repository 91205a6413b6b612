/*
 * Translates the outcome of a request that parses into CustomLikeBean into StatusCallback calls. A
 * bean whose status is 1000 goes to onSuccess, and a bean with any other status goes to onFail
 * with that bean. A transport error goes to onFail(null).
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;

final class CustomLikeCallback extends RequestHelper.ResponseCallback<CustomLikeBean> {

    final Callbacks.StatusCallback callback;

    CustomLikeCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(CustomLikeBean customLikeBean) {

    }

    @Override
    public void onResponse(CustomLikeBean customLikeBean) {
        if (customLikeBean.status == 1000) {
            callback.onSuccess(customLikeBean);
        } else {
            callback.onFail(customLikeBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        callback.onFail(null);
    }
}
