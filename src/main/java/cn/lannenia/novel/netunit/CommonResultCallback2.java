/*
 * Forwards a BaseResult to a ResultCallback by status. The value 1000 calls onSuccess, and every
 * other value calls onFail with the result. A failed request yields onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import com.lannenia.novel.netpluginlibrary.ResultCallback;

class CommonResultCallback2 extends RequestHelper.ResponseCallback<BaseResult> {
    final ImNetService netService;
    final ResultCallback listener;

    CommonResultCallback2(ImNetService netService, ResultCallback listener) {
        this.netService = netService;
        this.listener = listener;
    }


    @Override
    public void onResponse(BaseResult resultBaen) {
        // Status is read directly, so the result must be non-null.
        if (resultBaen.status == 1000) {
            listener.onSuccess(resultBaen);
        } else {
            listener.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Null signals that no server result was received.
        listener.onFail(null);
    }

    /**
     * Left empty; listener calls happen only in onResponse and onError.
     */
    @Override
    public void onSuccess(BaseResult resultBaen) {
    }
}
