package cn.lannenia.novel.basecomponent.network.callback;

/**
 * A request's status callback: onStart, then onSuccess or onFail. onTaskCancel is called when
 * the request is cancelled; by default it does nothing.
 */
public interface RequestCallback2 extends Callbacks.StatusCallback {

    default void onTaskCancel() {
    }
}
