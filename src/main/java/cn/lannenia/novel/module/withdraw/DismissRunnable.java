/*
 * Runnable that, on whatever thread runs it, waits two seconds and then dismisses the given
 * pay-channel dialog.
 */
package cn.lannenia.novel.module.withdraw;

class DismissRunnable implements Runnable {
    final PayChannelDialog dialog;

    DismissRunnable(PayChannelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            //让这个dialog显示2s
            Thread.sleep(2000);
            this.dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
