/*
 * Shows the result of a feedback submission as a toast, using the context of the OpinionDialog it
 * was built with. onStart does nothing.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.manager.AppUtils;

class OpinionCallback implements Callbacks.StatusCallback {
    final OpinionDialog dialog;

    OpinionCallback(OpinionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Object request) {

    }

    @Override
    public void onSuccess(Object data) {
        AppUtils.showToast(dialog.context, "非常感谢您的反馈！");
    }

    @Override
    public void onFail(Object result) {
        BaseResult baseResult = (BaseResult)result;
        // The server's description is shown when it has one. A null result or a null desc falls
        // back to a generic "feedback failed, please retry later" message.
        if (baseResult != null && baseResult.desc != null)
            AppUtils.showToast(dialog.context,baseResult.desc);
        else
            AppUtils.showToast(dialog.context,"反馈失败，请稍后重试！");
    }
}
