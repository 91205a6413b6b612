/*
 * Reports the result of BookCityFragment2.submitFeedback as a toast through the fragment's
 * application context; onStart does nothing.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 纠错反馈回调
 */

class FeedbackCallback implements Callbacks.StatusCallback {

    final BookCityFragment2 owner;

    FeedbackCallback(BookCityFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object objects) {

    }

    @Override
    public void onSuccess(Object objects) {
        AppUtils.showToast(owner.context, "已提交纠错反馈");
    }

    @Override
    public void onFail(Object objects) {
        // The payload is cast to BaseResult; its desc is shown when present, otherwise a generic
        // retry message, so a null result still gets a toast.
        BaseResult response = (BaseResult) objects;
        if (response != null && response.desc != null) {
            AppUtils.showToast(owner.context, response.desc);
        } else {
            AppUtils.showToast(owner.context, "反馈失败，请稍后重试！");
        }
    }
}
