/*
 * Holds two callback interfaces with untyped Object payloads: ProgressCallback for progress,
 * completion and error, and StatusCallback for start, failure and success.
 */
package cn.lannenia.novel.basecomponent.network.callback;

public abstract class Callbacks {
    public interface ProgressCallback {
        void onProgress(Object data);

        void onComplete(Object data);

        void onError(Object data);
    }

    public interface StatusCallback {
        void onStart(Object data);

        void onFail(Object data);

        void onSuccess(Object data);
    }
}
