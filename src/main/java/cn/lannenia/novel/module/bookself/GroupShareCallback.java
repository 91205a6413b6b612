/*
 * Handles the result of sending one share message to one group. It updates counters on the shared
 * ShareToGroupHelper2 so that whichever send finishes last can report the total. Every outcome
 * increments forwardFail, so it counts finished sends. Only successes increment forwardSuccess.
 */
package cn.lannenia.novel.module.bookself;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class GroupShareCallback implements RequestCallback {
    final ShareToGroupHelper2 owner;
    final IMMessage message;

    GroupShareCallback(ShareToGroupHelper2 owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSuccess(Object param) {
        onShareSuccess((Void) param);
    }

    public void onShareSuccess(Void aVoid) {
        // With 3 selected groups where 2 succeed and 1 fails, the send that finishes last sees
        // forwardFail 3 and forwardSuccess 2, and reports 3 - 2 = 1 failed group.
        owner.forwardSuccess++;
        owner.forwardFail++;
        if (owner.listener != null) {
            owner.listener.onSusses(message);
        }
        // Only the last send to finish reports a result; the toast depends on whether every send
        // succeeded.
        if (owner.forwardFail == owner.selectedGroups.size()) {
            if (owner.forwardSuccess == owner.selectedGroups.size()) {
                AppUtils.showToast(owner.activity, "分享成功");
            } else {
                AppUtils.showToast(owner.activity, "您有" + (owner.selectedGroups.size() - owner.forwardSuccess) + "个群分享失败");
            }
            owner.popup.dissmiss();
        }
    }

    @Override
    public void onFailed(int i) {
        // A failure also counts toward completion, and the popup is dismissed here whether or not
        // this was the last send.
        owner.forwardFail++;
        if (owner.forwardFail == owner.selectedGroups.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedGroups.size() - owner.forwardSuccess) + "个群分享失败");
        }
        owner.popup.dissmiss();
    }

    @Override
    public void onException(Throwable throwable) {
        owner.forwardFail++;
        if (owner.forwardFail == owner.selectedGroups.size()) {
            AppUtils.showToast(owner.activity, "您有" + (owner.selectedGroups.size() - owner.forwardSuccess) + "个群分享失败");
        }
        owner.popup.dissmiss();
    }
}
