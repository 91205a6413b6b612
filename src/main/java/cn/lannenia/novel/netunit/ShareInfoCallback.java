/*
 * Passes the share-configuration response to the caller's StatusCallback. In onResponse, status
 * 1000 calls onSuccess with the bean and other codes call onFail with it. onError signals failure
 * with a null argument, and the empty onSuccess takes no part.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

final class ShareInfoCallback extends RequestHelper.ResponseCallback<ShareInfoBean>{

    final Callbacks.StatusCallback listener;

    ShareInfoCallback(Callbacks.StatusCallback listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(ShareInfoBean response) {

    }

    @Override
    public void onResponse(ShareInfoBean response) {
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
