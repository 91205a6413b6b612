/*
 * A runnable that finishes the activity of a ChapterListCallback. ChapterListCallback.onFail posts
 * it with a two-second delay.
 */
package cn.lannenia.novel.module.reader.readerwidget;

class FinishActivityTask implements Runnable {
    final ChapterListCallback callback;

    FinishActivityTask(ChapterListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.finish();
    }
}
