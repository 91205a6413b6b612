/*
 * Runnable that calls getHeight on the activity's sliding layout when run.
 */
package cn.lannenia.novel.module.reader;

class MeasureHeightTask
        implements Runnable {

    ReadActivity activity;

    MeasureHeightTask(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slidingLayout.getHeight();
    }
}
