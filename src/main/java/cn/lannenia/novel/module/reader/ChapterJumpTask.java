/*
 * Runnable that jumps a ReadActivity to a chapter: it sets the activity's chapterIndex to 1, then
 * calls loadChapter with the chapter's mask_chapter_id and fixed flags.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.netunit.bean.ChapterListBean;

class ChapterJumpTask implements Runnable {
    final ReadActivity activity;
    final ChapterListBean.ChapterBean chapter;

    ChapterJumpTask(ReadActivity activity, ChapterListBean.ChapterBean chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        activity.chapterIndex = 1;
        activity.loadChapter(chapter.mask_chapter_id, true, true, false, false);
    }
}
