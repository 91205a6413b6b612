package cn.lannenia.novel.basecomponent.util.action.dispatch;

/**
 * Runs the action waiting to be dispatched once the caller is ready (for example after it has
 * opened a link), and tells the callback whether one ran. Nothing in the app queues actions, so
 * the answer is false.
 */
public class ActionDispatcher {

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(ResultCallback callback) {
        if (callback != null) {
            callback.onCallBack(false);
        }
    }

    public interface ResultCallback {
        void onCallBack(boolean value);
    }
}
