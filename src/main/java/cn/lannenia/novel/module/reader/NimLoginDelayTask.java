/*
 * Runs after the post-login delay and asks the share activity, reached through the callback's
 * field, to build the share message.
 */
package cn.lannenia.novel.module.reader;

class NimLoginDelayTask implements Runnable {
    final NimLoginCallback callback;

    NimLoginDelayTask(NimLoginCallback nimLoginCallback) {
        this.callback = nimLoginCallback;
    }

    public void run() {
        this.callback.shareActivity.buildShareMessage();
    }
}
