/*
 * A runnable that finishes the activity held by an EBookActivity.ReaderCallback when a handler
 * runs it.
 */
package cn.lannenia.novel.module.reader.readerwidget;

class FinishActivityHostTask implements Runnable {
    final EBookActivity.ReaderCallback host;

    FinishActivityHostTask(EBookActivity.ReaderCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
