/*
 * Runnable that waits five seconds on whichever thread runs it, then cancels the notification
 * matching the stored tag and id; the parser reference is stored but not read here.
 */
package cn.lannenia.novel.module.push;

import android.app.NotificationManager;

class DelayedCancelTask implements Runnable {
    final int id;
    final NotificationManager manager;
    final PushMessageParser owner;
    final String tag;

    DelayedCancelTask(PushMessageParser parser, NotificationManager manager, String tag, int id) {
        super();
        this.owner = parser;
        this.manager = manager;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            // Blocks the executing thread for 5000 ms; if interrupted, the cancel is skipped and
            // only the stack trace is printed.
            Thread.sleep(5000);
            this.manager.cancel(this.tag, this.id);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
