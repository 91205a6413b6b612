/*
 * Runnable that, when run, requests recommendations and then the detail of the activity's current
 * book.
 */
package cn.lannenia.novel.module.reader;

class ReloadChapterTask
        implements Runnable {

    ReadActivity activity;

    ReloadChapterTask(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRecommend();

        activity.loadBookDetail(activity.bookId);
    }
}
