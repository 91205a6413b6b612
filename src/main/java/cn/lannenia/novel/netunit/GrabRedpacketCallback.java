/*
 * Relays the result of a red packet grab request to a StatusCallback. A GrabRedpacketBean with
 * status 1000 goes to onSuccess and any other status goes to onFail with the same bean, so the
 * listener can still read it.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GrabRedpacketBean;

final class GrabRedpacketCallback extends RequestHelper.ResponseCallback<GrabRedpacketBean> {
    final Callbacks.StatusCallback listener;

    GrabRedpacketCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(GrabRedpacketBean grabredpacketbean) {
        if (grabredpacketbean.status == 1000)
            listener.onSuccess(grabredpacketbean);
        else
            listener.onFail(grabredpacketbean);
    }

    @Override
    public void onError(RequestError error) {
        // A request error has no bean, so onFail gets null instead.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(GrabRedpacketBean grabredpacketbean) {
    }
}
