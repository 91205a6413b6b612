/*
 * Relays the chapter-content response to the caller's StatusCallback. A parsed bean with status
 * 1000 goes to onSuccess and any other status to onFail with the same bean. A request error goes
 * to onFail(null). The empty onSuccess override leaves all routing to onResponse.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;

final class ChapterInfoV3Callback extends RequestHelper.ResponseCallback<ChapterInfoV3Bean>{

    final Callbacks.StatusCallback listener;

    ChapterInfoV3Callback(Callbacks.StatusCallback listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(ChapterInfoV3Bean response) {

    }

    @Override
    public void onResponse(ChapterInfoV3Bean response) {
        if (response.status == 1000) {
            listener.onSuccess(response);
        } else {
            listener.onFail(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        listener.onFail(null);
    }
}
