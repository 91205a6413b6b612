/*
 * Records the down and up coordinates of touches on an ad item into its owner's fields, where
 * AdItemClickListener reads them when reporting a click.
 */
package cn.lannenia.novel.module.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 响应广告条目触摸事件
 */
class AdItemTouchListener implements View.OnTouchListener {

    final AdItemView owner;
    AdItemTouchListener(AdItemView adItemView) {
        owner = adItemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downX = event.getX();
                owner.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                owner.upX = event.getX();
                owner.upY = event.getY();
                break;
            default:
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }
}
