/*
 * When run, asks the RotateCircleImageView it holds to redraw by calling invalidate.
 */
package cn.lannenia.novel.module.audio;

class RotateCircleInvalidateRunnable implements Runnable {
    final RotateCircleImageView view;

    RotateCircleInvalidateRunnable(RotateCircleImageView view) {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.invalidate();
    }
}
