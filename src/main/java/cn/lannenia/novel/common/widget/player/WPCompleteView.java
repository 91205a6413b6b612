/*
 * Player control overlay that stays hidden until the player reports playback completed, then shows
 * exit-fullscreen, read and replay actions and, if enabled, a five-second countdown. The player
 * hands over its ControlWrapper through attach, and that wrapper is then read by the state
 * callbacks and the click handlers. attach must therefore run before any player state arrives or
 * any button is pressed. The owner receives "countdown finished" and "read clicked" through
 * CompleteListener. Replay goes straight back to the controller. Any play state other than
 * completion hides the overlay and stops the countdown.
 */
package cn.lannenia.novel.common.widget.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 视频播放完成后的界面
 */
public class WPCompleteView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach; onPlayerStateChanged, onPlayStateChanged on completion, and the replay
     * and exit-fullscreen clicks all dereference it.
     */
    private ControlWrapper controller;
    /**
     * May be null; both callbacks check for null and are skipped when it is.
     */
    private CompleteListener completeListener;

    /**
     * Created lazily on the first startCountdown and reused after that; cancelCountdown only acts
     * once it exists.
     */
    private CountDownTimer countDownTimer;

    /**
     * Defaults to false, so no countdown runs unless setCountdownEnabled(true) is called before
     * completion.
     */
    private boolean countdownEnabled;

    @BindView(R.id.mStopFullscreen)
    ImageView mStopFullscreen;
    @BindView(R.id.mCompleteCountTxt)
    TextView mCompleteCountTxt;
    @BindView(R.id.mCompleteReadTxt)
    TextView mCompleteReadTxt;
    @BindView(R.id.mReplayTxt)
    TextView mReplayTxt;

    /**
     * Starts hidden, inflates the layout into this view, then binds; binding must follow inflation
     * because the bound views only exist afterwards. Being clickable makes this view consume
     * touches instead of letting them reach views beneath it.
     */
    public WPCompleteView(@NonNull Context context) {
        super(context);
        this.setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_wp_complete, this, true);
        ButterKnife.bind(this, this);
        this.setClickable(true);
    }

    /**
     * Same setup as the one-argument constructor; this is the form LayoutInflater calls when the
     * view is declared in XML.
     */
    public WPCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_wp_complete, this, true);
        ButterKnife.bind(this, this);
        this.setClickable(true);
    }

    public WPCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_wp_complete, this, true);
        ButterKnife.bind(this, this);
        this.setClickable(true);
    }

    /**
     * Only read when completion arrives; it does not start or stop a countdown that is already
     * running.
     */
    public void setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
    }

    public interface CompleteListener {
        void onCountdownFinished();

        void onReadClicked();
    }

    @Override
    public void attach(@NonNull ControlWrapper controller) {

        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // 11 时显示退出全屏按钮，10 时隐藏
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            mStopFullscreen.setVisibility(VISIBLE);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            mStopFullscreen.setVisibility(GONE);
        }
        // The margins below are only set when an activity is found and controller.hasCutout() is true.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && controller.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int tiltCutoutHeight = controller.getCutoutHeight();
            // Edits the button's existing layout params in place.
            FrameLayout.LayoutParams lp = (LayoutParams) mStopFullscreen.getLayoutParams();
            // Only landscape gets a left inset from controller.getCutoutHeight(); portrait and reverse landscape
            // clear it, and other orientations keep it.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                lp.setMargins(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Example: landscape with a cutout height of 80 px gives the exit button an 80 px
                // left margin, so the cutout does not cover it.
                lp.setMargins(tiltCutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // 5：播放完成，显示本界面
            case VideoView.STATE_PLAYBACK_COMPLETED:
                this.setVisibility(VISIBLE);
                // Matches the exit button to the fullscreen state at the moment of completion,
                // whatever earlier player-state events set.
                mStopFullscreen.setVisibility(controller.isFullScreen() ? VISIBLE : GONE);
                // Raises this view above its siblings so the completion screen draws over the
                // other control components.
                this.bringToFront();
                if (countdownEnabled) {
                    startCountdown();
                }
                break;
            default:
                // Any non-completed state, such as a restart after replay, hides the screen and
                // stops a running countdown.
                this.setVisibility(GONE);
                cancelCountdown();
                break;
        }
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs 5000 ms in 1000 ms ticks. Integer division turns the remaining time into whole seconds,
     * so 3400 ms left shows 3. When the timer ends it tells the listener read at that moment.
     */
    public void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCompleteCountTxt.setText(getContext().getString(R.string.complete_countdown, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (completeListener != null) {
                        completeListener.onCountdownFinished();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void setProgress(int currentPosition, int duration) {

    }

    /**
     * Wired to the read button by the binding class; does nothing if no listener is set.
     */
    @OnClick(R.id.mCompleteReadTxt)
    public void onCompleteReadTxtClicked() {
        if (completeListener != null) {
            completeListener.onReadClicked();
        }
    }

    @OnClick(R.id.mReplayTxt)
    public void onReplayTxtClicked() {
        // Once the player leaves the completed state, onPlayStateChanged hides this screen and
        // cancels the countdown.
        controller.replay(true);
    }

    /**
     * Acts only when controller.isFullScreen() is true and the activity is not finishing;
     * orientation is forced to portrait before controller.stopFullScreen().
     */
    @OnClick(R.id.mStopFullscreen)
    public void onStopFullscreenClicked() {
        if (controller.isFullScreen()) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                controller.stopFullScreen();
            }
        }
    }


    /**
     * Can be swapped or cleared with null at any time; the countdown reads the field when it
     * finishes, not when it starts.
     */
    public void setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }
}
