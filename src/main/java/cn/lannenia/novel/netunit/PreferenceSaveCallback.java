/*
 * Reports the result of UserApi.savePreference. A BaseResult with status 1000 reaches onSuccess,
 * any other status reaches onFail with the result, and a request error reaches onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

final class PreferenceSaveCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final Callbacks.StatusCallback l;

    PreferenceSaveCallback(Callbacks.StatusCallback l) {
        this.l = l;
    }


    @Override
    public void onResponse(BaseResult resultBaen) {
        if (resultBaen.status == 1000) {
            l.onSuccess(resultBaen);
        } else {
            l.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // The listener gets null here, so its onFail must tolerate a missing result.
        l.onFail(null);
    }

    @Override
    public void onSuccess(BaseResult resultBaen) {
    }
}
