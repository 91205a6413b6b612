package cn.lannenia.novel.basecomponent.callback;

/**
 * Callback for call back to your code.
 */
public interface Callback<T> {

    /**
     * Deliver the object to your code.
     */
    public void onSuccess(T object);

    /**
     * Callback when an error occurred.
     */
    public void onError(Object message);

    /**
     * Callback before the request is sent; by default it does nothing.
     */
    public default void onStart(Object tag) {
    }

    /**
     * Callback when finished whether it's a success or is failed; by default it does nothing.
     */
    public default void onComplete(Object result) {
    }

}
