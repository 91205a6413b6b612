/*
 * Wraps a ClickAction with its view, a reset task and an id. onTouch passes the touch position and
 * view size to performClick, which records them with a timestamp on a ClickStatusAction's AdData
 * before running the action and logging the id. scheduleReset delays the reset task on the view.
 */
package cn.lannenia.novel.basecomponent.manager.ad;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.Logger;

public abstract class ClickHandler {
    private ClickAction clickAction;
    private View view;
    private Runnable resetTask;
    private int adId;

    protected ClickHandler(ClickAction clickAction, View view, Runnable resetTask, int adId) {
        this.clickAction = clickAction;
        this.view = view;
        this.resetTask = resetTask;
        this.adId = adId;
    }

    private void performClick(float x, float y, float width, float height) {
        if (clickAction != null) {
            if (clickAction instanceof ClickStatusAction) {
                ((ClickStatusAction) clickAction).getStatus().record(System.currentTimeMillis(), x, y, width, height);
            }
            // Exceptions from the action are printed, so the click is still logged and the caller
            // is not interrupted.
            try {
                clickAction.onClick(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debug("ad click " + adId);
        }
    }

    public void scheduleReset() {
        // Removing first means repeated calls leave one pending run, 500 ms after the latest call.
        view.removeCallbacks(resetTask);
        view.postDelayed(resetTask, 500L);
    }

    public void onTouch(float x, float y, float width, float height) {
        performClick(x, y, width, height);
    }
}
