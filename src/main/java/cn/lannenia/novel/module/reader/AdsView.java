/*
 * A RelativeLayout that lets the user swipe it sideways. While the finger moves the view follows
 * it. On lift it jumps a full screen width off to the left and calls listener.onConfirm, or off to
 * the right and calls listener.onCancel, and starts the matching slide animation on contentView
 * when one is set.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.lannenia.novel.basecomponent.bean.AppConfig;

public class AdsView extends RelativeLayout {
    float downX;
    float lastX;
    /**
     * Compares against the down point, not the previous move. For example, downX 200 and lastX 150
     * make this true even if the finger has just turned back to the right.
     */
    boolean movingLeft;
    protected DialogCallback listener;
    View contentView;
    private Animation slideOutLeft, slideOutRight;

    public AdsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                if (downX > lastX) {
                    movingLeft = true;
                } else {
                    movingLeft = false;
                }
                // The view follows the finger's offset from the down point, added on top of its
                // current translation.
                setTranslationX(getTranslationX() + (event.getX() - downX));
                break;
            // listener is dereferenced without a check, so it must be set before any lift. A tap
            // with no move keeps the direction from the last gesture, or false at first, which
            // takes the cancel path.
            case MotionEvent.ACTION_UP:
                if (movingLeft) {
                    listener.onConfirm();
                    if (slideOutLeft != null) {
                        contentView.startAnimation(slideOutLeft);
                    }
                    setTranslationX(-AppConfig.main_screenWidth);
                } else {
                    listener.onCancel();
                    if (slideOutRight != null) {
                        contentView.startAnimation(slideOutRight);
                    }
                    setTranslationX(AppConfig.main_screenWidth);
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
