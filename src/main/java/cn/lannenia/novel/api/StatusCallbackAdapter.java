/*
 * Lets a Callbacks.StatusCallback stand where this package's request methods expect a Callback.
 * Each of the three Callback methods forwards its argument unchanged to one method of the wrapped
 * callback: onSuccess to onSuccess, onError to onFail and onComplete to onStart.
 */
package cn.lannenia.novel.api;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 把旧版的StatusCallback接到本包以Callback回调的接口上: onComplete在请求发出前回调, 对应onStart;
 * onError对应onFail
 */
class StatusCallbackAdapter implements Callback {
    private final Callbacks.StatusCallback callback;

    StatusCallbackAdapter(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        callback.onSuccess(object);
    }

    @Override
    public void onError(Object message) {
        callback.onFail(message);
    }

    @Override
    public void onComplete(Object result) {
        callback.onStart(result);
    }
}
