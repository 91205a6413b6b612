/*
 * Relays the result of a share link request to a StatusCallback. A ShareUrlBean with status 1000
 * goes to onSuccess, any other status goes to onFail with the bean, and a request error goes to
 * onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShareUrlBean;

final class ShareUrlCallback extends RequestHelper.ResponseCallback<ShareUrlBean> {
    final Callbacks.StatusCallback listener;

    ShareUrlCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(ShareUrlBean shareurlbean) {
        if (shareurlbean.status == 1000)
            listener.onSuccess(shareurlbean);
        else
            listener.onFail(shareurlbean);
    }

    @Override
    public void onError(RequestError error) {
        // The null argument marks that no bean was parsed.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(ShareUrlBean shareurlbean) {
    }
}
