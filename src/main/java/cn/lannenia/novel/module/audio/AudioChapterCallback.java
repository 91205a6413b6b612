/*
 * Handles the reply to one audio chapter request and decides from pay_type whether to play the
 * chapter or ask for payment. For -1 it stores the file path, reports a view and starts playback
 * through playXmly. For 0 or 1 it opens the per-chapter or per-book purchase dialog, passing
 * itself so the dialog can reach the activity. Any other pay_type, or a null result or data, only
 * closes the loading dialog.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;

import org.json.JSONObject;

/**
 * 章节回调
 */
class AudioChapterCallback implements Callbacks.StatusCallback {

    final AudioPlayActivity activity;
    /**
     * Passed unchanged to playXmly when the chapter is playable.
     */
    final boolean autoPlay;

    AudioChapterCallback(AudioPlayActivity activity, boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onStart(Object obj) {
        // The dialog is shown only if it exists and is not already open, so one still showing from
        // the catalog load is not shown again.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.showLoading();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The dialog is closed before the pay_type check, so it is gone on every success branch,
        // including when a pay dialog opens next.
        activity.loadingDialog.dismiss();
        activity.chapterInfo = (AudioChapterBean) obj;
        if (activity.chapterInfo != null && activity.chapterInfo.data != null) {
            if (activity.chapterInfo.data.pay_type == -1) {
                activity.audioUrl = activity.chapterInfo.data.file_path;
                // Report errors are caught and logged, so they cannot stop playXmly below from
                // running.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("audio_id", activity.bookId);
                    jsonObject.put("chapter_id", activity.chapterId);
                    PeacockEventReporter.reportSimpleView("70015", "-1001", "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Playback uses the merchant's own chapter id, not chapterId.
                activity.playXmly(activity.chapterInfo.data.merchant_chapter_id, autoPlay);

            } else if (activity.chapterInfo.data.pay_type == 0) {  //按章
                new ChapterPayDialog(this, activity.activity, activity.chapterInfo.data.price, 0, activity.chapterInfo.data.balance).show();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("audio_id", activity.bookId);
                    jsonObject.put("chapter_id", activity.chapterId);
                    PeacockEventReporter.reportSimpleView("70015", "-1004", "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (activity.chapterInfo.data.pay_type == 1) { //按本
                new BookPayDialog(this, activity.activity, activity.chapterInfo.data.price, 1, activity.chapterInfo.data.balance).show();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("audio_id", activity.bookId);
                    jsonObject.put("chapter_id", activity.chapterId);
                    PeacockEventReporter.reportSimpleView("70015", "-1004", "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFail(Object obj) {
        activity.loadingDialog.dismiss();
        BaseResult responseResult = (BaseResult) obj;
        if (responseResult != null && responseResult.desc != null) {
            AppUtils.showToast(activity.context, responseResult.desc);
        } else {
            // This fixed message is used when the server gave no result or no description.
            AppUtils.showToast(activity.context, "当前网络不好，请稍后重试");
        }
    }

}
