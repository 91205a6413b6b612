/*
 * Accepts a BaseResult request and discards every outcome: reply, error and success hooks are all
 * empty, so no listener is ever notified.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;

final class NoOpResultCallback extends RequestHelper.ResponseCallback<BaseResult> {
    NoOpResultCallback() {
    }

    @Override
    public void onResponse(BaseResult bean) {
    }

    @Override
    public void onError(RequestError volleyError) {
    }

    @Override
    public void onSuccess(BaseResult baseResult) {
    }
}
