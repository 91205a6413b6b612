/*
 * Reacts to the IM SDK login started for the share activity. On success it waits 200 ms and then,
 * through NimLoginDelayTask, builds the share message. Failures and exceptions only show toasts.
 */
package cn.lannenia.novel.module.reader;

import android.os.Handler;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

/**
 * 云信登录回调
 */
class NimLoginCallback implements RequestCallback<LoginInfo> {
    final ReaderShareActivity shareActivity;

    NimLoginCallback(ReaderShareActivity readerShareActivity) {
        this.shareActivity = readerShareActivity;

    }


    public void onSuccess(LoginInfo loginInfo) {
        onLoginSuccess(loginInfo);
    }

    public void onLoginSuccess(LoginInfo loginInfo) {
        // new Handler() binds to the calling thread's Looper, so the delayed task runs on that
        // thread. The thread must have a Looper.
        new Handler().postDelayed(new NimLoginDelayTask(this), 200);
    }

    public void onFailed(int i) {
        AppUtils.showToast(this.shareActivity.appContext, "云信登录失败，请稍后重试");
    }

    public void onException(Throwable throwable) {
        AppUtils.showToast(this.shareActivity.appContext, "云信登录失败，服务异常");
    }
}
