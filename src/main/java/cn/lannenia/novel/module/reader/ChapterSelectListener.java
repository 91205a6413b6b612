/*
 * Loads the chapter the user picks in the chapter list, then hides the list.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

/**
 * 选择章节
 */
class ChapterSelectListener implements ChapterListView.OnChapterSelectListener {
    final ReadActivity activity;
    ChapterSelectListener(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onChapterSelected(ChapterListBean.ChapterBean chapter) {
        // The chapter is loaded by its mask_chapter_id, with the first flag true and the other
        // three false; their meaning belongs to loadChapter.
        activity.loadChapter(chapter.mask_chapter_id, true, false, false, false);
        activity.chapterListView.hide();
    }
}
