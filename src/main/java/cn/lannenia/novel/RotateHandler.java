/*
 * Handles message 1003 to show or hide MainActivity's spinning audio cover according to the play
 * status state. When the cover is shown, the handler restarts the rotation, loads the cover image
 * and makes a tap open the playback screen. Any other state hides the cover and stops the
 * rotation.
 */
package cn.lannenia.novel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

class RotateHandler extends Handler {

    final MainActivity activity;

    RotateHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1003:
                // 判断状态
                if (activity.playStatus.state == 3
                        || activity.playStatus.state == 2) {
                    // 开始有声封面旋转效果，播放状态
                    activity.coverVisible = true;
                    activity.coverLayout.setVisibility(View.VISIBLE);
                    // The old animator is cancelled before it is replaced, so repeated 1003
                    // messages do not leave an earlier infinite rotation running on the same view.
                    if (activity.coverAnimator != null) {
                        activity.coverAnimator.cancel();
                    }
                    // One full turn every 20 s at constant speed, spinning until cancelled.
                    activity.coverAnimator = ObjectAnimator.ofFloat(activity.coverLayout, "rotation",
                            0f, 360f);
                    activity.coverAnimator.setDuration(20000L);
                    LinearInterpolator lir = new LinearInterpolator();
                    activity.coverAnimator.setInterpolator(lir);
                    activity.coverAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    activity.coverAnimator.start();
                    activity.audioCover.load(activity.playStatus.coverUrl,
                            R.mipmap.img_media_normal);
                    // A new listener is attached each time the cover is shown; it reads bookId and
                    // chapterIndex when tapped, not now.
                    activity.coverLayout.setOnClickListener(new AudioPlayClickListener(this));
                } else {
                    // coverVisible tracks the view's visibility in both branches, so it stays in
                    // step with the layout.
                    activity.coverVisible = false;
                    activity.coverLayout.setVisibility(View.GONE);
                    if (activity.coverAnimator != null) {
                        activity.coverAnimator.cancel();
                    }
                }
                break;

            default:
                break;
        }
    }
}
