package cn.lannenia.novel.basecomponent.network.callback;

/**
 * A request's callback where only onSuccess and onFail must be written; onStart, onError and
 * onFinish do nothing unless overridden.
 */
public interface RequestCallback extends Callbacks.StatusCallback {

    @Override
    default void onStart(Object data) {
    }

    default void onError(Object data) {
    }

    default void onFinish(Object data) {
    }
}
