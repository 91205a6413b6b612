/*
 * Tracks each per-group send for ShareToGroupHelper2 against the size of the owner's
 * selectedGroups. Despite its name, failCount is incremented on every outcome, so it counts
 * finished sends, while successCount counts only successes.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class ShareRequestCallback implements RequestCallback {
    final ShareToGroupHelper2 owner;
    final IMMessage message;

    ShareRequestCallback(ShareToGroupHelper2 owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSuccess(Object result) {
        handleSuccess((Void) result);
    }

    /**
     * Each success notifies the owner's listener with the sent copy. Once failCount equals the
     * selection size, the toast reports either success or the number of failures (for example, 4
     * groups with 3 successes reports 1 failure), and then the popup closes.
     */
    public void handleSuccess(Void result) {
        owner.successCount++;
        owner.failCount++;

        if (owner.listener != null) {
            owner.listener.onSusses(message);
        }

        if (owner.failCount == owner.selectedGroups.size()) {
            if (owner.successCount == owner.selectedGroups.size()) {
                AppUtils.showToast(owner.activity, "分享成功");
            } else {
                AppUtils.showToast(owner.activity, "您有" + (owner.selectedGroups.size() - owner.successCount) + "个群分享失败");
            }
            owner.popup.dissmiss();
        }

    }

    @Override
    public void onFailed(int code) {
        // Failures and exceptions only advance the completion count.
        owner.failCount++;
        if (owner.failCount == owner.selectedGroups.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedGroups.size() - owner.successCount) + "个群分享失败");
            owner.popup.dissmiss();
        }
    }

    @Override
    public void onException(Throwable exception) {
        owner.failCount++;
        if (owner.failCount == owner.selectedGroups.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedGroups.size() - owner.successCount) + "个群分享失败");
            owner.popup.dissmiss();
        }
    }
}
