/*
 * Builds a reusable shake animation that rotates a view about its own centre.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationHelper {
    public static final int ANIMATION_IN_TIME = 500;
    public static final int ANIMATION_OUT_TIME = 500;

    public AnimationHelper() {
    }

    public static Animation createShakeAnimation(int cycles, int repeatCount) {
        // Rotates between 0 and 20 degrees around the view's own centre.
        RotateAnimation animation = new RotateAnimation(0.0F, 20.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // CycleInterpolator outputs a sine wave from -1 to 1, so the angle swings both ways up to
        // 20 degrees, cycles times within each 3000 ms run; repeatCount adds further runs.
        animation.setInterpolator(new CycleInterpolator((float)cycles));
        animation.setRepeatCount(repeatCount);
        animation.setDuration(3000L);
        return animation;
    }
}
