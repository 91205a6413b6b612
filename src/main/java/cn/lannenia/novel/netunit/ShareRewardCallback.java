/*
 * Reports the result of UserApi.receiveShareReward as a ResultWithExtra. Status 1000 reaches
 * onSuccess, other statuses reach onFail with the result, and a request error reaches onFail with
 * null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

final class ShareRewardCallback extends RequestHelper.ResponseCallback<ResultWithExtra> {
    final Callbacks.StatusCallback l;

    ShareRewardCallback(Callbacks.StatusCallback l) {
        this.l = l;
    }


    @Override
    public void onResponse(ResultWithExtra resultBaen) {
        // Any status other than exactly 1000 is treated as failure.
        if (resultBaen.status == 1000) {
            l.onSuccess(resultBaen);
        } else {
            l.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Null stands for no server result.
        l.onFail(null);
    }

    @Override
    public void onSuccess(ResultWithExtra resultBaen) {
    }
}
