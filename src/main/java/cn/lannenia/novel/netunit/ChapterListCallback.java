/*
 * Turns the full chapter-list response into StatusCallback events. In onResponse, status 1000
 * means onSuccess with the bean and any other code means onFail with that bean. onError reports
 * onFail(null), so a server rejection and a failed request reach the caller differently.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

final class ChapterListCallback extends RequestHelper.ResponseCallback<ChapterListBean>{

    final Callbacks.StatusCallback listener;

    ChapterListCallback(Callbacks.StatusCallback statusCallback){
        listener = statusCallback;
    }

    @Override
    public void onSuccess(ChapterListBean response) {

    }

    @Override
    public void onResponse(ChapterListBean response) {
        if (response.status == 1000){
            listener.onSuccess(response);
        }else {
            listener.onFail(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        listener.onFail(null);
    }
}
