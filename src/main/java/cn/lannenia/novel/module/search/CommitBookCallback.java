/*
 * Reports the outcome of a missing-book submission to the user. On success or failure it shows a
 * toast through the dialog's context and then dismisses the dialog that sent the request. The
 * start event is ignored.
 */
package cn.lannenia.novel.module.search;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class CommitBookCallback implements Callbacks.StatusCallback {
    final CommitBookDialog dialog;

    CommitBookCallback(CommitBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        AppUtils.showToast(dialog.getContext(), "感谢您得提交，我们会努力帮您找！");
        dialog.dismiss();
    }

    @Override
    public void onFail(Object o) {
        AppUtils.showToast(dialog.getContext(), "提交失败！");
        dialog.dismiss();
    }
}
