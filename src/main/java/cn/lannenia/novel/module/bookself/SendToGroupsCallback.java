/*
 * Tracks each per-group send started by ShareToGroupHelper.sendToSelectedGroups, using
 * successCount and finishedCount. These counters are separate from the forward counters, so the
 * two kinds of batch keep their own tallies. The callback that brings finishedCount to
 * selectedIds.size() shows the summary toast and dismisses the popup.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class SendToGroupsCallback implements RequestCallback {
    final ShareToGroupHelper owner;
    final IMMessage message;

    SendToGroupsCallback(ShareToGroupHelper owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSuccess(Object result) {
        handleSuccess((Void) result);
    }

    /**
     * Each successful copy goes to the forward listener right away, while the summary waits for
     * the last outcome; for example, 2 groups that both succeed end in the success toast.
     */
    public void handleSuccess(Void result) {
        owner.successCount++;
        owner.finishedCount++;

        if (owner.forwardListener != null) {
            owner.forwardListener.onForward(message);
        }

        if (owner.finishedCount == owner.selectedIds.size()) {
            if (owner.successCount == owner.selectedIds.size()) {
                AppUtils.showToast(owner.activity, "分享成功");
            } else {
                AppUtils.showToast(owner.activity, "您有" + (owner.selectedIds.size() - owner.successCount) + "个群分享失败");
            }

            owner.popWindow.dissmiss();
        }

    }

    @Override
    public void onFailed(int code) {
        // A failure or an exception still counts as finished, so the batch closes after the last
        // group answers, whatever the outcomes.
        owner.finishedCount++;
        if (owner.finishedCount == owner.selectedIds.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedIds.size() - owner.successCount) + "个群分享失败");
            owner.popWindow.dissmiss();
        }
    }

    @Override
    public void onException(Throwable exception) {
        owner.finishedCount++;
        if (owner.finishedCount == owner.selectedIds.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedIds.size() - owner.successCount) + "个群分享失败");
            owner.popWindow.dissmiss();
        }
    }
}
