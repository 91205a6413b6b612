/*
 * When run, marks the reader's current chapterId as selected in the chapter list view.
 */
package cn.lannenia.novel.module.reader;

class RefreshChapterRunnable implements Runnable {
    final ReadActivity activity;
    RefreshChapterRunnable(ReadActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        activity.chapterListView.selectChapter(activity.chapterId);
    }
}
