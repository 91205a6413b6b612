/*
 * From Honeycomb on, plain execute runs AsyncTasks one at a time, so tasks go to the shared thread
 * pool to run in parallel; older releases use execute.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.os.AsyncTask;
import android.os.Build;

public class TaskExecutor {

    public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... paramses) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramses);
        } else {
            task.execute(paramses);
        }
    }

}
