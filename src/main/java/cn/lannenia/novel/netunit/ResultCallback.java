/*
 * Adapts a plain BaseResult reply, such as the feedback submission, to a StatusCallback. Status
 * 1000 leads to onSuccess with the result and any other status to onFail with it. A request error
 * gives onFail(null), and onSuccess is left empty.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

final class ResultCallback extends RequestHelper.ResponseCallback<BaseResult> {

    final Callbacks.StatusCallback listener;

    ResultCallback(Callbacks.StatusCallback listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResult bookReadInfo) {

    }

    @Override
    public void onResponse(BaseResult entity) {
        if (entity.status == 1000) {
            listener.onSuccess(entity);
        } else {
            listener.onFail(entity);
        }
    }

    @Override
    public void onError(RequestError error) {
        listener.onFail(null);
    }
}
