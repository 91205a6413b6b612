package cn.lannenia.novel.module.audio;

/**
 * Each run schedules a redraw of the given view.
 */
class RotateCircleInvalidateRunnable implements Runnable {
    final RotateCircleImageView view;

    RotateCircleInvalidateRunnable(RotateCircleImageView view1) {
        view = view1;
    }

    @Override
    public void run()
    {
        view.invalidate();
    }
}
