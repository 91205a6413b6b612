/*
 * Handles the IM SDK login result. Success schedules share preparation 200 ms later through
 * LoginDelayRunnable2. Failure or exception only shows a toast and ends the flow.
 */
package cn.lannenia.novel.module.bookself;

import android.os.Handler;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class NimLoginCallback implements RequestCallback {
    final ShareToGroupHelper2 owner;

    NimLoginCallback(ShareToGroupHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object param) {
        onLoginSuccess((LoginInfo) param);
    }

    public void onLoginSuccess(LoginInfo loginInfo) {
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new LoginDelayRunnable2(this), 200L);
    }

    @Override
    public void onFailed(int i) {
        AppUtils.showToast(owner.appContext, "云信登录失败，请稍后重试");
    }

    @Override
    public void onException(Throwable throwable) {
        AppUtils.showToast(owner.appContext, "云信登录失败，服务异常");
    }
}
