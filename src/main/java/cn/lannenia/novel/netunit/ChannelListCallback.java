/*
 * Completes the StatusCallback sequence that onStart begins in NovelApi.fetchChannels. A
 * ChannelBean whose status is 1000 ends it with onSuccess, and any other result ends it with
 * onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.ChannelBean;

final class ChannelListCallback extends RequestHelper.ResponseCallback<ChannelBean> {
    final StatusCallback listener;

    ChannelListCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(ChannelBean response) {
    }

    @Override
    public void onError(RequestError error) {
        // onFail gets null because a request error yields no bean to pass.
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(ChannelBean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
