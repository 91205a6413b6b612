/*
 * Posts runnables to the main thread, tagging each post that has a non-empty key with a shared
 * per-key token object that counts its pending posts. acquire hands out the key's token and raises
 * its count when posting. The handler lowers the count after running each tagged callback, and the
 * map entry is dropped when the count reaches zero.
 */
package video.movieous.droid.player.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class KeyedPoster {
    private static final Map<String, KeyRef> refs = new HashMap<>();
    /**
     * Runs the callback itself so that, right after it, the token carried in msg.obj can be
     * released.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
                if (msg.obj instanceof KeyRef) {
                    KeyedPoster.release((KeyRef) msg.obj);
                }
            } else {
                super.dispatchMessage(msg);
            }
        }
    };

    private static void release(KeyRef ref) {
        synchronized (refs) {
            ref.refCount--;
            if (ref.refCount == 0) {
                String key = ref.key;
                KeyRef cur = refs.remove(key);
                // Only an entry still mapped to this token is removed; anything else found there
                // is put back.
                if (cur != ref) {
                    refs.put(key, cur);
                }
            }
        }
    }

    public static void postKeyed(String key, Runnable runnable, long delayMillis) {
        // An empty key posts without a token, so no count is kept for it.
        if ("".equals(key)) {
            handler.postDelayed(runnable, delayMillis);
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            long when = uptimeMillis + delayMillis;
            handler.postAtTime(runnable, acquire(key), when);
        }
    }

    private static KeyRef acquire(String key) {
        synchronized (refs) {
            KeyRef ref = refs.get(key);
            if (ref == null) {
                ref = new KeyRef(key);
                refs.put(key, ref);
            }
            ref.refCount++;
            return ref;
        }
    }

    private static final class KeyRef {
        final String key;
        int refCount = 0;

        private KeyRef(String key) {
            this.key = key;
        }
    }
}
