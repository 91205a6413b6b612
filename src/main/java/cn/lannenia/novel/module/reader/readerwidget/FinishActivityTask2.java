/*
 * A Runnable that finishes the EBookActivity reached through its ChapterLoadCallback; onFail posts
 * it with a 2000 ms delay.
 */
package cn.lannenia.novel.module.reader.readerwidget;

class FinishActivityTask2 implements Runnable {
    final ChapterLoadCallback owner;

    FinishActivityTask2(ChapterLoadCallback chapterLoadCallback) {
        this.owner = chapterLoadCallback;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
