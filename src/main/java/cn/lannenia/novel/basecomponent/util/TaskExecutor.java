package cn.lannenia.novel.basecomponent.util;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the thread pool, through basecomponent.manager.TaskExecutor.
 */
public class TaskExecutor extends cn.lannenia.novel.basecomponent.manager.TaskExecutor {

    public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTask(task, params);
    }
}
