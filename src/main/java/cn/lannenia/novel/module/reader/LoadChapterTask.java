/*
 * Runnable that highlights the activity's current chapterId in its chapter list view when run.
 */
package cn.lannenia.novel.module.reader;

class LoadChapterTask
        implements Runnable {

    ReadActivity activity;

    LoadChapterTask(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chapterListView.selectChapter(activity.chapterId);
    }
}
