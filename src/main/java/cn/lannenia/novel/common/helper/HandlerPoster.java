/*
 * Wraps a Handler so that posted runnables are held only weakly. Each post links a PostNode into a
 * list anchored at head, and the node's PostRunnable holds weak references to the caller's
 * runnable and to the node itself. The list keeps the nodes reachable until they run. When the
 * handler runs a PostRunnable, it unlinks its node and then runs the runnable if it has not been
 * collected, so the caller must keep its own reference or the task may be silently skipped.
 * Messages go to an optional Handler.Callback that is also held weakly.
 */
package cn.lannenia.novel.common.helper;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HandlerPoster {
    /**
     * head is a sentinel with no runnable. New nodes are inserted right after it, so the list runs
     * from newest to oldest.
     */
    @VisibleForTesting
    final PostNode head;
    /**
     * One lock, shared by head and every node, guards all link changes, because posting can happen
     * on any thread while unlinking happens on the handler's thread.
     */
    private Lock lock = new ReentrantLock();
    private final CallbackHandler handler;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this constructor needs a
     * thread that has one. Without a callback, sent messages are dropped.
     */
    public HandlerPoster() {
        head = new PostNode(lock, null);
        handler = new CallbackHandler();
    }

    public HandlerPoster(@Nullable Handler.Callback callback) {
        head = new PostNode(lock, null);
        handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    private PostRunnable wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        PostNode node = new PostNode(lock, runnable);
        head.insertAfter(node);
        return node.postRunnable;
    }

    public final boolean post(@NonNull Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    /**
     * Messages bypass the node list and go only to the weakly held callback through handleMessage.
     */
    public final boolean sendMessageDelayed(Message message, long delayMillis) {
        return handler.sendMessageDelayed(message, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static class CallbackHandler extends Handler {

        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // When there is no callback, or the callback has been collected, the message is
            // dropped without error.
            if (null == callbackRef) {
                return;
            }
            Callback callback = callbackRef.get();
            if (null == callback) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    static class PostNode {
        @Nullable
        PostNode prev;
        @Nullable
        PostNode next;
        @NonNull
        final PostRunnable postRunnable;
        @NonNull
        Lock lock;

        public PostNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.lock = lock;
            postRunnable = new PostRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Joins the node's neighbours to each other and clears its own links, so a second call
         * changes nothing.
         */
        public PostRunnable unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = next = null;
            } finally {
                lock.unlock();
            }
            return postRunnable;
        }

        /**
         * Splices node in between this node and its old next node: for example, head->A becomes
         * head->B->A after inserting B.
         */
        public void insertAfter(@NonNull PostNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }
    }

    static class PostRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<PostNode> nodeRef;

        PostRunnable(WeakReference<Runnable> runnableRef, WeakReference<PostNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        /**
         * The node is unlinked before the runnable runs, so the node becomes unreachable even if
         * the runnable throws.
         */
        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            PostNode node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
