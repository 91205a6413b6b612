/*
 * Tracks the result of one message send to a group. The activity's counters gather results across
 * all groups: sendSuccessCount counts successes, and sendFailCount is raised on every outcome, so
 * it is really a count of finished sends. Whichever callback brings that count up to
 * selectedGroups.size() shows the summary toast and closes the activity.
 */
package cn.lannenia.novel.module.reader;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class ShareRequestCallback implements RequestCallback<Void> {

    final ReaderShareActivity activity;
    final IMMessage message;

    ShareRequestCallback(ReaderShareActivity activity, IMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(Void v) {
        activity.sendSuccessCount++;
        activity.sendFailCount++;
        if (activity.forwardCallback != null) {
            activity.forwardCallback.onMessageForwarded(message);
        }
        // For example, with 3 groups where 2 succeed and 1 fails, the last callback sees a
        // finished count of 3 and a success count of 2, and reports 1 failed group.
        if (activity.sendFailCount == activity.selectedGroups.size()) {
            if (activity.sendSuccessCount == activity.selectedGroups.size()) {
                AppUtils.showToast(activity.activity, "分享成功");
            } else {
                AppUtils.showToast(activity.activity, "您有" + (activity.selectedGroups.size() - activity.sendSuccessCount) + "个群分享失败");
            }
            activity.finish();

        }
    }

    @Override
    public void onFailed(int i) {
        // A failure only raises the finished count, so the failed total is the group count minus
        // the successes.
        activity.sendFailCount++;
        if (activity.sendFailCount == activity.selectedGroups.size()) {
            AppUtils.showToast(activity.activity, "您有" + (activity.selectedGroups.size() - activity.sendSuccessCount) + "个群分享失败");
            activity.finish();
        }
    }

    @Override
    public void onException(Throwable throwable) {
        activity.sendFailCount++;
        if (activity.sendFailCount == activity.selectedGroups.size()) {
            AppUtils.showToast(activity.activity, "您有" + (activity.selectedGroups.size() - activity.sendSuccessCount) + "个群分享失败");
            activity.finish();
        }
    }
}
