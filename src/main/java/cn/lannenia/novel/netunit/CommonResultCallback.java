/*
 * Public handler for a plain BaseResult reply, so code outside this package can also construct it.
 * Status 1000 calls onSuccess, and any other status or a transport error calls onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

public final class CommonResultCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final Callbacks.StatusCallback callback;

    public CommonResultCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseResult bean) {
        // The bean must be non-null. On a rejected status onFail gets the bean, while onError
        // gives null.
        if (bean.status != 1000) {
            callback.onFail(bean);
            return;
        }
        callback.onSuccess(bean);
    }

    @Override
    public void onError(RequestError volleyError) {
        callback.onFail(null);
    }

    /**
     * Empty, so only onResponse reaches the listener.
     */
    @Override
    public void onSuccess(BaseResult baseResult) {
    }
}
