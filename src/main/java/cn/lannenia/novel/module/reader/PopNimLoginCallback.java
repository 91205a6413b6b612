/*
 * Handles the IM SDK login result for the share pop activity. On success it calls initData
 * straight away, with no delay, unlike the share activity's callback. A failure and an exception
 * each show their own toast.
 */
package cn.lannenia.novel.module.reader;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

/**
 * 云信登录回调
 */
class PopNimLoginCallback implements RequestCallback<LoginInfo> {
    final ReaderSharePopActivity popActivity;

    PopNimLoginCallback(ReaderSharePopActivity readerSharePopActivity) {
        this.popActivity = readerSharePopActivity;

    }

    public void onSuccess(LoginInfo loginInfo) {
        onLoginSuccess(loginInfo);
    }

    public void onLoginSuccess(LoginInfo loginInfo) {
        this.popActivity.initData();
    }

    public void onFailed(int i) {
        AppUtils.showToast(this.popActivity.context, "云信登录失败，请稍后重试");
    }

    public void onException(Throwable throwable) {
        AppUtils.showToast(this.popActivity.context, "云信登录失败，服务异常");
    }
}
