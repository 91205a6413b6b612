/*
 * Turns the outcome of an AudioDetailBean request into StatusCallback events. The parsed bean goes
 * to onSuccess when its status equals 1000, and to onFail otherwise.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.AudioDetailBean;

final class AudioDetailCallback extends RequestHelper.ResponseCallback<AudioDetailBean> {
    final StatusCallback listener;

    AudioDetailCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(AudioDetailBean response) {
    }

    @Override
    public void onError(RequestError error) {
        // A request error carries no bean, so onFail gets null, while a status such as 1001 still
        // passes the bean.
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(AudioDetailBean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
