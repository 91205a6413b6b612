/*
 * RecyclerView that caps fling speed at 8000 pixels per second in either direction on both axes
 * before handing the fling to the base class.
 */
package cn.lannenia.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context) {
        super(context);
    }

    /**
     * 限制最大的滑动速度为8000
     */
    private int clampFlingVelocity(int velocity) {
        // Positive values are capped from above, zero and negative from below: 12000 gives 8000,
        // -9500 gives -8000, and 3000 and 0 pass unchanged.
        if (velocity > 0) {
            return Math.min(velocity, 8000);
        } else {
            return Math.max(velocity, -8000);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Each axis is clamped separately, so (12000, 6000) becomes (8000, 6000) and the fling
        // direction can tilt.
        velocityX = clampFlingVelocity(velocityX);
        velocityY = clampFlingVelocity(velocityY);
        return super.fling(velocityX, velocityY);
    }
    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
