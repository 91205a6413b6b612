/*
 * Adapts a Callback to an RxJava emitter so the splash banner request can be used as an
 * Observable. A successful response becomes the stream's single item.
 */
package cn.lannenia.novel.splash.model;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.netunit.bean.OperateBean;

import io.reactivex.ObservableEmitter;

class SplashInfoCallback implements Callback<OperateBean.OperateBeans> {

    final ObservableEmitter emitter;

    SplashInfoCallback(SplashModel splashModel, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(OperateBean.OperateBeans splashInfo) {
        emitter.onNext(splashInfo);
        // Completing right after the one item ends the stream, so downstream gets exactly one
        // value and any timeout stops waiting.
        emitter.onComplete();
    }

    @Override
    public void onError(Object error) {
    }

    @Override
    public void onComplete(Object error) {
        CallbackUtil.deliver(this, error);
    }
}
