/*
 * Relays the result of a send red packet request to a StatusCallback. A SendRedpacketBean with
 * status 1000 goes to onSuccess, and any other status goes to onFail with the same bean.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.SendRedpacketBean;

final class SendRedpacketCallback extends RequestHelper.ResponseCallback<SendRedpacketBean> {
    final Callbacks.StatusCallback listener;

    SendRedpacketCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(SendRedpacketBean sendredpacketbean) {
        if (sendredpacketbean.status == 1000)
            listener.onSuccess(sendredpacketbean);
        else
            listener.onFail(sendredpacketbean);
    }

    @Override
    public void onError(RequestError error) {
        // A request error has no parsed bean, so onFail is given null.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(SendRedpacketBean sendredpacketbean) {
    }
}
