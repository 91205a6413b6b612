/*
 * Tracks each per-group send started by ShareToGroupHelper.forwardToGroups, using the helper's
 * forward counters. Every outcome increments forwardFinishedCount, but only a success increments
 * forwardSuccessCount. The callback that brings the finished count to selectedIds.size() shows the
 * summary toast and dismisses the popup.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class ForwardCallback implements RequestCallback {
    final ShareToGroupHelper owner;
    final IMMessage message;

    ForwardCallback(ShareToGroupHelper owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSuccess(Object result) {
        handleSuccess((Void) result);
    }

    /**
     * The forward listener hears about each successful copy as soon as it arrives, before the
     * batch is known to be complete. Example: with 3 groups and one failure, the last callback
     * sees finished 3 and success 2, and its toast says 1 group failed.
     */
    public void handleSuccess(Void result) {
        owner.forwardSuccessCount++;
        owner.forwardFinishedCount++;
        if (owner.forwardListener != null) {
            owner.forwardListener.onForward(message);
        }
        if (owner.forwardFinishedCount == owner.selectedIds.size()) {
            if (owner.forwardSuccessCount == owner.selectedIds.size()) {
                AppUtils.showToast(owner.activity, "分享成功");
            } else {
                AppUtils.showToast(owner.activity, "您有" + (owner.selectedIds.size() - owner.forwardSuccessCount) + "个群分享失败");
            }

            owner.popWindow.dissmiss();
        }

    }

    @Override
    public void onFailed(int code) {
        // A failure only advances completion, so the final toast reports selectedIds.size() minus
        // the successes.
        owner.forwardFinishedCount++;
        if (owner.forwardFinishedCount == owner.selectedIds.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedIds.size() - owner.forwardSuccessCount) + "个群分享失败");
            owner.popWindow.dissmiss();
        }
    }

    @Override
    public void onException(Throwable exception) {
        owner.forwardFinishedCount++;
        if (owner.forwardFinishedCount == owner.selectedIds.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedIds.size() - owner.forwardSuccessCount) + "个群分享失败");
            owner.popWindow.dissmiss();
        }
    }
}
