/*
 * Holds two listener lists for a page adapter. Ad listeners are asked in turn whether they take a
 * touch, and reset callbacks are told when a page turn starts. clear() empties both lists.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页手势的分发：广告视图可以声明自己处理某次触摸（这时不翻页也不弹菜单），
 * 翻页开始时通知页面里的链接取消按下状态。
 */
public class TouchDispatcher {

    /**
     * 翻页开始时回调，页面用它取消链接的按下状态
     */
    public interface TouchCallback {
        void onTouchReset(View view);
    }

    private final List<AdExposureListener> exposureListeners = new ArrayList<>();
    private final List<TouchCallback> touchCallbacks = new ArrayList<>();

    public void addExposureListener(AdExposureListener listener) {
        exposureListeners.add(listener);
    }

    public void addTouchCallback(TouchCallback callback) {
        touchCallbacks.add(callback);
    }

    void clear() {
        exposureListeners.clear();
        touchCallbacks.clear();
    }

    boolean isHandledByAd(MotionEvent event) {
        for (AdExposureListener listener : exposureListeners) {
            // Stops at the first listener that accepts; with an empty list, no ad takes the touch.
            if (listener.shouldHandleTouch(event)) {
                return true;
            }
        }
        return false;
    }

    void dispatchReset(View view) {
        // Iterates over a copy, so a callback can add to the list without breaking the loop.
        for (TouchCallback callback : new ArrayList<>(touchCallbacks)) {
            callback.onTouchReset(view);
        }
    }
}
