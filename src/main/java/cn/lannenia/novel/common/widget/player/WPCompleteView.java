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

import com.dueeeke.videoplayer.c.c_2;

/**
 * 视频播放完成后的界面
 */
public class WPCompleteView extends FrameLayout implements com.dueeeke.videoplayer.controller.b_2 {

    private com.dueeeke.videoplayer.controller.a controller;
    private CompleteListener completeListener;

    private CountDownTimer countDownTimer;

    /**
     * False by default, so the complete screen waits for user action unless enabled.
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
     * Every constructor starts hidden and clickable, so touches on the shown overlay don't reach
     * the views beneath.
     */
    public WPCompleteView(@NonNull Context context) {
        super(context);
        this.setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_wp_complete, this, true);
        ButterKnife.bind(this, this);
        this.setClickable(true);
    }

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

    public void setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
    }

    public interface CompleteListener {
        void onCountdownFinished();

        void onReadClicked();
    }

    @Override
    public void a(@NonNull com.dueeeke.videoplayer.controller.a controller) {

        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void b(int playerState) {
        // 11 时显示退出全屏按钮，10 时隐藏
        if (playerState == 11) {
            mStopFullscreen.setVisibility(VISIBLE);
        } else if (playerState == 10) {
            mStopFullscreen.setVisibility(GONE);
        }
        // The margins below are only set when an activity is found and controller.a() is true.
        Activity activity = c_2.f(getContext());
        if (activity != null && controller.a()) {
            int orientation = activity.getRequestedOrientation();
            int tiltCutoutHeight = controller.k();
            FrameLayout.LayoutParams lp = (LayoutParams) mStopFullscreen.getLayoutParams();
            // Only landscape gets a left inset from controller.k(); portrait and reverse landscape
            // clear it, and other orientations keep it.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                lp.setMargins(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                lp.setMargins(tiltCutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void a(boolean isLocked) {

    }

    @Override
    public void a(boolean isLocked, Animation anim) {

    }

    @Override
    public void a(int playState) {
        switch (playState) {
            // 5：播放完成，显示本界面
            case 5:
                this.setVisibility(VISIBLE);
                mStopFullscreen.setVisibility(controller.h() ? VISIBLE : GONE);
                // Raises the view above its siblings so the overlay draws on top.
                this.bringToFront();
                if (countdownEnabled) {
                    startCountdown();
                }
                break;
            // Any other state hides the view and stops a running countdown.
            default:
                this.setVisibility(GONE);
                cancelCountdown();
                break;
        }
    }

    /**
     * Does nothing before the first start.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startCountdown() {
        // The timer is built once and reused; each start() restarts the full 5 s, ticking every
        // second.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated: 4999 ms shows 4.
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
    public void a(int currentPosition, int duration) {

    }

    @OnClick(R.id.mCompleteReadTxt)
    public void onCompleteReadTxtClicked() {
        if (completeListener != null) {
            completeListener.onReadClicked();
        }
    }

    @OnClick(R.id.mReplayTxt)
    public void onReplayTxtClicked() {
        controller.d(true);
    }

    /**
     * Acts only when controller.h() is true and the activity is not finishing; orientation is
     * forced to portrait before controller.e().
     */
    @OnClick(R.id.mStopFullscreen)
    public void onStopFullscreenClicked() {
        if (controller.h()) {
            Activity activity = c_2.f(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                controller.e();
            }
        }
    }


    public void setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }
}
