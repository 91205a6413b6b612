/*
 * Receives the chapter list for BookDirActivity and stores it on the activity. It picks the row
 * matching the activity's chapterId, installs a new ChapterAdapter with that selection and scrolls
 * to it. Only then does it ask the activity to load unlock info.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

class ChapterListCallback implements Callbacks.StatusCallback {
    final BookDirActivity activity;

    ChapterListCallback(BookDirActivity bookdiractivity) {
        activity = bookdiractivity;
    }

    @Override
    public void onFail(Object obj) {
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        ChapterListBean chapterListBean = (ChapterListBean)obj;
        activity.chapters = chapterListBean.data;
        // Falls back to the first row when chapterId is null, empty or not found; for example,
        // chapters [a, b] with chapterId c select index 0.
        int selected = 0;
        if (activity.chapters != null) {
            // the last chapter matching the current chapter id is selected
            for (int index = 0; index < activity.chapters.size(); index++) {
                if ((activity.chapterId != null && !activity.chapterId.equals(""))
                        && activity.chapters.get(index).mask_chapter_id.equals(activity.chapterId)) {
                    selected = index;
                }
            }
        }
        activity.chapterAdapter = new ChapterAdapter(activity.context, activity.chapters, selected);
        activity.chapterList.setAdapter(activity.chapterAdapter);
        activity.chapterList.setSelection(selected);
        // Unlock info is requested only after a successful list load, since onFail does nothing.
        activity.loadUnlockInfo();
    }
}
