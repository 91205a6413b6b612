package cn.lannenia.novel.splash.model;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.netunit.bean.OperateBean;

import e.a.d_2;

/**
 * Forwards the first splash entry to the emitter from getSplashInfoObservable. The SplashModel
 * argument is not kept.
 */
class SplashInfoCallback implements Callback<OperateBean.OperateBeans> {

    final d_2 emitter;

    SplashInfoCallback(SplashModel splashModel, d_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(OperateBean.OperateBeans splashInfo) {
        emitter.a(splashInfo);
        emitter.a();
    }

    @Override
    public void onError(Object error) {
    }

    @Override
    public void onComplete(Object error) {
        // The model calls this with null before the request starts.
        CallbackUtil.deliver(this, error);
    }
}
