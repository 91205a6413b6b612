/*
 * Runs after the delay posted by NimLoginCallback and continues the share flow by calling
 * prepareShareMessage on that callback's owner.
 */
package cn.lannenia.novel.module.bookself;

class LoginDelayRunnable2 implements Runnable {
    final NimLoginCallback callback;

    LoginDelayRunnable2(NimLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.prepareShareMessage();
    }
}
