/*
 * Tracks the result of one message forward to a selected group, with one instance per send. Every
 * instance updates the share activity's shared forwardSuccessCount and forwardFailCount. When
 * forwardFailCount reaches selectedGroups.size(), the callback shows a summary toast and finishes
 * the activity.
 */
package cn.lannenia.novel.module.reader;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

/**
 * 群组分享回调
 */
class GroupShareCallback implements RequestCallback<Void> {
    final ReaderShareActivity shareActivity;
    final IMMessage message;

    GroupShareCallback(ReaderShareActivity readerShareActivity, IMMessage message) {
        this.shareActivity = readerShareActivity;
        this.message = message;
    }

    public void onSuccess(Void v) {
        handleShareResult(v);
    }
    public void handleShareResult(Void param) {
        // Both counters go up on success, so forwardFailCount counts every finished send whatever
        // its outcome, while forwardSuccessCount counts only successes.
        shareActivity.forwardSuccessCount = shareActivity.forwardSuccessCount + 1;
        shareActivity.forwardFailCount = shareActivity.forwardFailCount + 1;
        if (shareActivity.forwardCallback != null) {
            shareActivity.forwardCallback.onMessageSent(this.message);
        }
        int forwardFailCount = shareActivity.forwardFailCount;
        if (forwardFailCount == shareActivity.selectedGroups.size()) {
            // Example: with three groups and one failure, the counts end at 3 finished and 2
            // successes, so the toast reports that one group failed.
            if (shareActivity.forwardSuccessCount == shareActivity.selectedGroups.size()) {
                AppUtils.showToast(shareActivity.activity, "分享成功");
            } else {
                AppUtils.showToast(shareActivity.activity, "您有" + (shareActivity.selectedGroups.size() - shareActivity.forwardSuccessCount) + "个群分享失败");
            }
            shareActivity.finish();
        }
    }


    public void onFailed(int error) {
        // A failure raises only the finished-send count. If it is the last send, the toast reports
        // the group count minus successes as failed groups.
        shareActivity.forwardFailCount = shareActivity.forwardFailCount + 1;
        if (shareActivity.forwardFailCount == shareActivity.selectedGroups.size()) {
            AppUtils.showToast(shareActivity.activity, "您有" + (shareActivity.selectedGroups.size() - shareActivity.forwardSuccessCount) + "个群分享失败");
            shareActivity.finish();
        }
    }

    public void onException(Throwable throwable) {
        // Exceptions are counted the same way as failures.
        shareActivity.forwardFailCount = shareActivity.forwardFailCount + 1;
        if (shareActivity.forwardFailCount == shareActivity.selectedGroups.size()) {
            AppUtils.showToast(shareActivity.activity, "您有" + (shareActivity.selectedGroups.size() - shareActivity.forwardSuccessCount) + "个群分享失败");
            shareActivity.finish();
        }
    }
}
