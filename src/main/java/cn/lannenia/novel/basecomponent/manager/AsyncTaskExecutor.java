/*
 * Offers execute as another name for the inherited executeTask, passing the task and its params
 * through unchanged.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.os.AsyncTask;

/**
 * Another name for TaskExecutor.
 */
public class AsyncTaskExecutor extends TaskExecutor {

    public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTask(task, params);
    }
}
