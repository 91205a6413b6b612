/*
 * Lazily creates one process-wide ThreadPoolExecutor with a fixed size of twice the CPU count plus
 * one, an unbounded queue, and named non-daemon threads at normal priority. execute ignores null
 * tasks and passes all others to that executor.
 */
package cn.lannenia.novel.common.helper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private ThreadPoolExecutor executor;
    /**
     * The one-hour keep-alive applies only to threads above the core size, and none exist here, so
     * core threads stay alive.
     */
    private long keepAliveTime = 1;
    private TimeUnit keepAliveUnit = TimeUnit.HOURS;
    /**
     * For example, 4 cores gives 9 core threads and a maximum of 9. Because the maximum equals the
     * core size and the queue is unbounded, the pool never grows beyond 9 and extra tasks wait in
     * the queue.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private int maxPoolSize = corePoolSize;

    private ThreadPoolManager() {
        createExecutor();
    }


    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private void createExecutor() {
        // With an unbounded queue, the AbortPolicy throws RejectedExecutionException only after
        // the executor has been shut down.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, keepAliveUnit,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(Thread.NORM_PRIORITY, "wl-pool-"),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public void execute(Runnable runnable) {
        if (null == runnable) {
            return;
        }
        if(executor ==null){
            createExecutor();
        }
        executor.execute(runnable);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        /**
         * poolNumber is static, so each factory gets its own number: the first factory names its
         * threads wl-pool-1-thread-1, wl-pool-1-thread-2, and so on.
         */
        NamedThreadFactory(int priority, String name) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = name + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 tells Thread to use the default stack size.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from whichever thread called
            // newThread, so both are reset here.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }

    /**
     * Callers get the executor directly, for example to shut it down, and this skips the null
     * check that execute performs.
     */
    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
