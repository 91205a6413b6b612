/*
 * Shows the outcome of an update-urge request on RecommentActivity. Success shows a toast and
 * changes the urge text to say it was done today. Failure shows the server's desc when present, or
 * otherwise a fixed ask-to-retry message.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class UrgeResultCallback implements Callbacks.StatusCallback{
    final RecommentActivity activity;

    UrgeResultCallback(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void onStart(Object o) {
    }

    @Override
    public void onSuccess(Object o) {
        AppUtils.showToast(activity.context, "催更成功！");
        activity.urgeText.setText("今日已催更");
    }

    @Override
    public void onFail(Object o) {
        // The failure object is cast to BaseResult. A null result or an empty desc falls back to
        // the fixed message.
        BaseResult baseResult = (BaseResult) o;
        if (baseResult != null && !TextUtils.isEmpty(baseResult.desc)) {
            AppUtils.showToast(activity.context, baseResult.desc);
        } else {
            AppUtils.showToast(activity.context, "催更失败，请稍后重试!");
        }
    }
}
