/*
 * Result of the IM login started by ShareToGroupHelper.loginIm. Success schedules a rebuild of the
 * share message, which queries the teams again; a failure or an exception ends the flow with a
 * toast.
 */
package cn.lannenia.novel.module.bookself;

import android.os.Handler;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

class LoginCallback implements RequestCallback {
    final ShareToGroupHelper owner;

    LoginCallback(ShareToGroupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        onLoginSuccess((LoginInfo) result);
    }

    public void onLoginSuccess(LoginInfo info) {
        // The Handler binds to the Looper of the thread running this callback, and the rebuild
        // runs 200 ms later instead of inline.
        Handler handle = new Handler();
        handle.postDelayed(new LoginDelayRunnable(this), 200L);
    }

    @Override
    public void onFailed(int code) {
        AppUtils.showToast(owner.context, "云信登录失败，请稍后重试");
    }

    @Override
    public void onException(Throwable exception) {
        AppUtils.showToast(owner.context, "云信登录失败，服务异常");
    }
}
