/*
 * Hands the HomeRedPointBean fetched by NovelApi.fetchHomeRedPoint to the caller's StatusCallback.
 * It calls onSuccess when the status is 1000 and onFail with the bean otherwise.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.HomeRedPointBean;

final class HomeRedPointCallback extends RequestHelper.ResponseCallback<HomeRedPointBean> {
    final StatusCallback listener;

    HomeRedPointCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(HomeRedPointBean response) {
    }

    @Override
    public void onError(RequestError error) {
        // No bean exists after a request error, so onFail gets null.
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(HomeRedPointBean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
