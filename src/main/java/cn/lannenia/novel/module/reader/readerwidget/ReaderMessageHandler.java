/*
 * Handles UI messages for the activity. Only what == 1 does anything; ChapterAdLoadCallback and
 * FeedAdLoadCallback send it. It shows the reader page, passes chapterAdShown to readerView, and
 * re-marks the selected entry in chapterBeans by matching mask_chapter_id against chapterId.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class ReaderMessageHandler extends Handler {
    final EBookActivity activity;

    ReaderMessageHandler(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null chapterDetail only produces a toast, and nothing else is updated.
                if (activity.chapterDetail == null) {
                    AppUtils.showToast(activity.appContext, "\u83b7\u53d6\u7ae0\u8282\u4fe1\u606f\u5931\u8d25\uff01");
                } else {
                    activity.showReaderPage(activity.bookId);
                    activity.readerView.setChapterAdShown(activity.chapterAdShown);
                    if (activity.chapterBeans != null) {
                        for (int i = 0; i < activity.chapterBeans.size(); i++) {
                            // When chapterId is null, every chapter is deselected. Otherwise each
                            // entry whose mask_chapter_id equals chapterId is selected, so
                            // duplicate ids would all be selected.
                            if (activity.chapterId != null) {
                                if (activity.chapterBeans.get(i).mask_chapter_id.equals(activity.chapterId)) {
                                    activity.chapterBeans.get(i).setSelect(true);
                                } else {
                                    activity.chapterBeans.get(i).setSelect(false);
                                }
                            } else {
                                activity.chapterBeans.get(i).setSelect(false);
                            }
                        }
                    }
                }
                break;
        }
    }
}
