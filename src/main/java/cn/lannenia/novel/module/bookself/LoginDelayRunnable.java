/*
 * Runs ShareToGroupHelper.buildShareMessage after the post-login delay, which restarts the team
 * query and the popup.
 */
package cn.lannenia.novel.module.bookself;

class LoginDelayRunnable implements Runnable {
    final LoginCallback owner;

    LoginDelayRunnable(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.buildShareMessage();
    }
}
