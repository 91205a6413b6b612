/*
 * Shows a toast with the result of a submitted dislike reason. Success gives a fixed message.
 * Failure shows the server's desc from the BaseResult, or a generic retry message when there is no
 * result or no desc.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class ErrorFeedbackCallback implements Callbacks.StatusCallback {
    final RecommendFragment fragment;

    ErrorFeedbackCallback(RecommendFragment recommendFragment) {
        fragment= recommendFragment;
    }

    public void onStart(Object obj) {

    }

    public void onSuccess(Object obj) {
        AppUtils.showToast(fragment.context, "已提交纠错反馈");
    }

    public void onFail(Object obj) {
        // The failure payload is cast to BaseResult; a null payload falls through to the generic
        // message below.
        BaseResult errorBean = (BaseResult) obj;
        if (errorBean != null && errorBean.desc != null) {
            AppUtils.showToast(fragment.context, errorBean.desc);
        } else {
            AppUtils.showToast(fragment.context, "反馈失败，请稍后重试！");
        }
    }
}
