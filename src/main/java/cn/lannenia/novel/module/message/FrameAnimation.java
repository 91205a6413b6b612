/*
 * Plays a frame-by-frame animation with one Runnable posted to the ImageView's queue. Each run
 * sets the next drawable as the background and posts itself again after duration milliseconds. The
 * index field is the shared cursor: it wraps to 0 when loop is set, and otherwise the chain stops
 * after the last frame. Playback starts in the constructor. release() ends the chain in two ways:
 * the released flag and removing the pending post.
 */
package cn.lannenia.novel.module.message;

import android.widget.ImageView;

/**
 * 逐帧动画: 按固定间隔把图片资源依次设为 ImageView 的背景, 创建后即开始播放
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean loop;
    private AnimationListener animationListener;
    private int index = 0;
    private boolean released = false;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            // Start fires whenever frame 0 is shown, so a looping animation reports start again
            // after each repeat.
            if (index == 0 && animationListener != null) {
                animationListener.onAnimationStart();
            }
            imageView.setBackgroundResource(frameRes[index]);
            index++;
            if (index < frameRes.length) {
                imageView.postDelayed(this, duration);
            } else if (loop) {
                index = 0;
                if (animationListener != null) {
                    animationListener.onAnimationRepeat();
                }
                imageView.postDelayed(this, duration);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean loop) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.loop = loop;
        imageView.post(nextFrame);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * 停止播放, 之后不再回调
     */
    public void release() {
        released = true;
        imageView.removeCallbacks(nextFrame);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }
}
