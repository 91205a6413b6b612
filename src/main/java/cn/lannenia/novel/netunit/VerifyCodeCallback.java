/*
 * Reports the result of UserApi.sendVerifyCode. A BaseResult with status 1000 goes to onSuccess,
 * any other status to onFail with the result, and a request error to onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class VerifyCodeCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final UserApi api;
    final Callbacks.StatusCallback listener;

    VerifyCodeCallback(UserApi api, Callbacks.StatusCallback listener) {
        this.api = api;
        this.listener = listener;
    }


    @Override
    public void onResponse(BaseResult resultBaen) {
        // Any status other than exactly 1000, for example 1001, counts as failure, and the
        // listener still gets the result.
        if (resultBaen.status == 1000) {
            listener.onSuccess(resultBaen);
        } else {
            listener.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Null is passed since no result was received.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(BaseResult resultBaen) {
    }
}
