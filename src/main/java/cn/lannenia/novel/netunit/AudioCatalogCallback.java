/*
 * Relays the result of an audio catalog request to a StatusCallback. A parsed AudioCatalogBean
 * goes to onSuccess when its status is 1000 and to onFail otherwise. A request error goes to
 * onFail with no bean.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

final class AudioCatalogCallback extends RequestHelper.ResponseCallback<AudioCatalogBean> {
    final Callbacks.StatusCallback listener;

    AudioCatalogCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(AudioCatalogBean audiocatalogbean) {
        if (audiocatalogbean.status == 1000)
            listener.onSuccess(audiocatalogbean);
        else
            listener.onFail(audiocatalogbean);
    }

    @Override
    public void onError(RequestError error) {
        // Passing null lets the listener tell a failed request apart from a server reply whose
        // status was not 1000.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(AudioCatalogBean audiocatalogbean) {
    }
}
