/*
 * Plays a video ad from a KuaiMaFeedAd inside a dialog fragment that can't be cancelled, and
 * reports what happens through RewardListener. The caller sets the ad and listener before showing
 * the dialog; onViewCreated finds the views and bindViews fills them from the ad. The callback b()
 * starts the player and a one-second countdown, driven by timer messages that CountdownCallback
 * handles. d() switches to the end layout and calls onRewardGranted, while a(Exception) switches
 * to the end layout without it. Pause, resume and the countdown share remainingSeconds and
 * rewardGranted, and once rewardGranted is set all three stop doing anything.
 */
package cn.lannenia.novel.module.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.App;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.ad.kuaima.KuaiMaFeedAd;
import cn.lannenia.novel.common.helper.HandlerPoster;

import video.movieous.droid.player.e.b_2;
import video.movieous.droid.player.e.c_2;
import video.movieous.droid.player.e.d_2;
import video.movieous.droid.player.ui.widget.VideoView;

/**
 * Implements three player interfaces so that one instance can be passed to each videoView.a(...)
 * overload in onViewCreated.
 */
public class KuaiMaRewardDialog extends DialogFragment implements View.OnClickListener, d_2, b_2, c_2 {
    /**
     * Used as a Handler: messages with code 1000 are countdown ticks, handled by
     * CountdownCallback, and postDelayed also schedules the touch binding. It is created in
     * onCreate, so it exists before any view or player callback runs.
     */
    HandlerPoster timer;
    /**
     * Must be set through setAdData before the view is created, because bindViews, the callbacks
     * and the click handler read it without a null check.
     */
    private KuaiMaFeedAd adData;
    public RewardListener kuaiMaRewardListener;

    private VideoView videoView;
    private View rootView;
    private TextView hintText;
    private LinearLayout bottomBar;
    private TextView countdownText;
    private ImageView soundToggle;
    private FrameLayout videoContainer;
    private CustomETImageView backgroundImageView;
    private CustomETImageView iconImageView;
    private TextView titleText;
    private TextView descText;
    private TextView extraText;
    private RelativeLayout closeArea;
    private ImageView closeButton;
    private CustomETImageView avatarImageView;
    private TextView bottomTitleText; // 底部栏的广告标题
    private TextView bottomDescText; // 底部栏的广告描述
    private TextView bottomExtraText; // 底部栏的额外广告信息 如：立即安装
    private LinearLayout rewardedLayout;
    private RelativeLayout endCardLayout;
    private LinearLayout unrewardedLayout;
    private LinearLayout coverLayout;
    private CustomETImageView coverImageView;
    private boolean useCoverImage = false; // 结束时是否展示 Endcard 广告图


    /**
     * Seconds still owed, saved in onPause. Zero means the countdown starts from the full ad
     * duration, and a(Exception) resets it to zero.
     */
    private int remainingSeconds;
    /**
     * Set only by showEndState and never cleared. Once it is true, scheduleCountdown, onPause and
     * onResume return early, so the countdown cannot restart.
     */
    private boolean rewardGranted;
    /**
     * Counts ticks taken while videoView.h() is true; from the second such tick the end card is
     * shown. It is never reset.
     */
    private int tickCount;
    /**
     * Mirrored onto the player volume (1.0f or 0.0f) and onto the toggle icon; it starts on.
     */
    private boolean soundOn = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog itself is created, for the ad dialog theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.idijk_ad_dialog_style);
        getActivity();
        timer = new HandlerPoster(new CountdownCallback());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no parent applies layout params from the layout's root
        // element. The view is kept in rootView for the lookups in onViewCreated.
        rootView = inflater.inflate(R.layout.dialog_idijk_ad_kuaima_fragment, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Touches the player only if the view was set up, and calls videoView.l() before the
        // fragment's views are torn down.
        if (videoView != null) {
            videoView.l();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the end state there is nothing to pause and no countdown to save.
        if (rewardGranted) {
            return;
        }

        videoView.k();
        if (adData != null) {
            // Saves the seconds left as the ad duration minus videoView.c(), divided by 1000 and
            // truncated; for example 30000 - 12500 = 17500 gives 17. The pending tick is removed
            // so the count doesn't move while paused.
            remainingSeconds = (int) ((adData.getDuration() - videoView.c()) / 1000);
            timer.removeMessages(1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardGranted) {
            return;
        }
        // A zero count means nothing was saved, or an error cleared it, so the player is left
        // untouched.
        if (remainingSeconds != 0) {
            videoView.p();
        }
    }

    @Override
    public void dismiss() {
        // Skips dismissal when there is no host activity or it is finishing. Otherwise it
        // dismisses with state loss allowed, so the call doesn't throw after state has been saved.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside touches can't close the dialog; in onClick, only the close
        // button branch dismisses it.
        setCancelable(false);

        videoView = rootView.findViewById(R.id.video_main);
        // The casts pick the matching overload of videoView.a, so this dialog is registered once
        // under each interface.
        videoView.a((d_2) this);
        videoView.a((b_2) this);
        videoView.a((c_2) this);
        hintText = rootView.findViewById(R.id.text_play_hint);
        bottomBar = rootView.findViewById(R.id.layout_bottom);
        countdownText = rootView.findViewById(R.id.text_countdown);
        soundToggle = rootView.findViewById(R.id.image_voice);
        videoContainer = rootView.findViewById(R.id.container_video);
        endCardLayout = rootView.findViewById(R.id.layout_end_card);
        backgroundImageView = rootView.findViewById(R.id.image_cover);
        iconImageView = rootView.findViewById(R.id.image_app_icon);
        titleText = rootView.findViewById(R.id.text_app_name);
        descText = rootView.findViewById(R.id.text_app_desc);
        extraText = rootView.findViewById(R.id.text_action_hint);
        closeArea = rootView.findViewById(R.id.layout_close);
        closeButton = rootView.findViewById(R.id.image_close);
        avatarImageView = rootView.findViewById(R.id.image_avatar);
        avatarImageView.a(ETImageView.ImageShape.ROUNDED);
        avatarImageView.a(10);
        bottomTitleText = rootView.findViewById(R.id.text_bottom_title);
        bottomDescText = rootView.findViewById(R.id.text_bottom_desc);
        bottomExtraText = rootView.findViewById(R.id.text_bottom_extra);
        rewardedLayout = rootView.findViewById(R.id.layout_rewarded);
        unrewardedLayout = rootView.findViewById(R.id.layout_unrewarded);
        coverLayout = rootView.findViewById(R.id.three_by_two_img_layout);
        coverImageView = rootView.findViewById(R.id.image_cover3x2);
        // Sizes the video area to a third of the stored screen height, using integer division; for
        // example 1920 gives 640.
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.height = AppConfig.main_screenHeight / 3;
        videoContainer.setLayoutParams(layoutParams);
        // Every clickable view routes to onClick, which tells them apart by identity.
        soundToggle.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        coverImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeArea.setOnClickListener(this);

        // Binding needs every view above to be found first.
        bindViews();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from show is swallowed, so the dialog simply doesn't appear and
        // the caller sees no error.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public boolean a(Exception e) {
        // Clears the saved seconds and shows the end layout without calling onRewardGranted; the
        // method returns false.
        remainingSeconds = 0;
        showEndState();
        return false;
    }

    @Override
    public void b() {
        // Posts to the main thread before touching the views and the player, since Android views
        // must be changed there.
        App.postToMainThread(new Runnable() {
            @Override
            public void run() {
                videoView.p();
                timer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adData.bindTouch(videoView); // 绑定点击逻辑
                    }
                }, 1000L);
                // Resumes from the saved seconds if a pause left some, otherwise starts from the
                // full duration. For example, a 15000 ms ad calls scheduleCountdown(15), and its
                // first tick shows 14.
                if (remainingSeconds != 0) {
                    scheduleCountdown(remainingSeconds);
                } else {
                    scheduleCountdown(adData.getDuration() / 1000);
                }
            }
        });
    }

    @Override
    public void d() {
        // Posts the end sequence in order: the end layout, a progress report with the current time
        // and the duration in seconds, then onRewardGranted.
        App.postToMainThread(new Runnable() {
            @Override
            public void run() {
                showEndState();
                adData.reportPlayProgress(System.currentTimeMillis(), adData.getDuration() / 1000);
                if (kuaiMaRewardListener != null) {
                    kuaiMaRewardListener.onRewardGranted();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Flips soundOn, sets the volume to 0 or 1 and updates the icon to match.
        if (view == soundToggle) {
            if (soundOn) {
                soundOn = false;
                videoView.a(0.0f);
            } else {
                soundOn = true;
                videoView.a(1.0f);
            }
            soundToggle.setImageResource(soundOn ? R.drawable.ic_idijk_ad_sound_on : R.drawable.ic_idijk_ad_sound_off);
        } else if (view == videoContainer || view == coverLayout || view == coverImageView) {
            // 点击视频区域
            if (view == videoContainer && endCardLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            // Reports a click with action code 0 and notifies the listener. A click on
            // videoContainer reaches this line only while endCardLayout is visible, but clicks on
            // either cover view always do.
            adData.reportClickAction(0);
            if (kuaiMaRewardListener != null) {
                kuaiMaRewardListener.onClick();
            }
        } else if (view == closeButton) {
            // Dismisses first, then tells the listener the ad was closed.
            dismissAllowingStateLoss();
            if (kuaiMaRewardListener != null) {
                kuaiMaRewardListener.onAdClose();
            }
        }
    }

    /**
     * Fills every view from adData inside one try block. Any exception, including one from a null
     * adData, is printed and stops the remaining steps, which leaves the later views unbound.
     */
    private void bindViews() {
        try {
            // 1. 恢复音量状态
            if (soundOn) {
                videoView.a(1.0f);
            } else {
                videoView.a(0.0f);
            }
            // 2. 设置播放地址
            videoView.a(adData.getVideoUrl());
            // 3. 读取总时长 并 设置【剩余倒计时】
            int durationSize = adData.getDuration() / 1000;
            // Shows the full duration in whole seconds, for example 15 for a 15000 ms ad, until
            // the first tick replaces it.
            countdownText.setText(durationSize + "");
            // 4. 恢复音量按钮状态
            soundToggle.setImageResource(soundOn ? R.drawable.ic_idijk_ad_sound_on : R.drawable.ic_idijk_ad_sound_off);
            // 5. 恢复 end card 为隐藏
            endCardLayout.setVisibility(View.GONE);
            // 6. 加载广告来源图标
            iconImageView.a(adData.getSourceIcon(), R.drawable.idijk_ad_app_icon_default);
            // 7. 设置标题
            titleText.setText(adData.getTitle());
            // 8. 设置描述
            descText.setText(adData.getDescription());
            // 9. 设置底部栏的广告标题
            bottomTitleText.setText(adData.getTitle());
            // 10. 设置底部栏的广告描述
            bottomDescText.setText(adData.getDescription());
            // 11. 加载广告图
            backgroundImageView.a(adData.getIconUrl(), R.drawable.novel_cover_default);
            // 12. 加载广告头像（图标）
            avatarImageView.a(adData.getIconUrl(), R.drawable.novel_cover_default);
            // 13. 设置Endcard广告图
            if (!TextUtils.isEmpty(adData.getEndCardUrl())) {
                // The end card image is loaded only when a URL exists; otherwise coverImageView
                // keeps whatever it already had.
                coverImageView.a(adData.getEndCardUrl(), R.drawable.novel_cover_default);
            }
            // 14. 额外描述文案
            if (!TextUtils.isEmpty(adData.getButtonText())) {
                // Without button text, both action labels keep the text from the layout.
                extraText.setText(adData.getButtonText());
                bottomExtraText.setText(adData.getButtonText());
            }
            // 15. 根据广告类别设置下载按钮样式
            if (adData.isDownloadAd()) { // true：下载类广告
                // Exactly one of the two layouts is visible: download ads show unrewardedLayout,
                // and all other ads show rewardedLayout.
                rewardedLayout.setVisibility(View.GONE);
                unrewardedLayout.setVisibility(View.VISIBLE);
            } else { // false：非下载类广告
                rewardedLayout.setVisibility(View.VISIBLE);
                unrewardedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending tick with one due in a second that carries seconds - 1, so at most one
     * tick is queued; for example, scheduleCountdown(15) queues a tick carrying 14.
     */
    private void scheduleCountdown(int seconds) { // 每秒刷新一次视频剩余播放时长
        if (rewardGranted) {
            return;
        }

        timer.removeMessages(1000);
        Message message = Message.obtain();
        message.what = 1000;
        message.arg1 = seconds - 1;
        timer.sendMessageDelayed(message, 1000L);
    }

    private void showEndState() {
        // Cancels the countdown and sets rewardGranted, which blocks further ticks and turns pause
        // and resume into no-ops.
        timer.removeMessages(1000);
        rewardGranted = true;
        hintText.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        closeArea.setVisibility(View.VISIBLE);
        // The end card becomes fully transparent, and showEndCard changes only its visibility, not
        // its alpha.
        endCardLayout.setAlpha(0.0f);
        // The end card image replaces the cover layout only when an end card URL exists and
        // useCoverImage is true; otherwise the cover layout is shown.
        if (!TextUtils.isEmpty(adData.getEndCardUrl()) && useCoverImage) {
            coverLayout.setVisibility(View.GONE);
            coverImageView.setVisibility(View.VISIBLE);
        } else {
            coverLayout.setVisibility(View.VISIBLE);
            coverImageView.setVisibility(View.GONE);
        }
    }

    private void showEndCard() {
        // Returns early when the card is already visible, so repeated ticks change nothing here.
        if (endCardLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        endCardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Call this before the dialog is shown, since onViewCreated binds the views from it.
     */
    public void setAdData(KuaiMaFeedAd adData) {
        this.adData = adData;
    }

    public void setRewardListener(RewardListener rewardListener) {
        kuaiMaRewardListener = rewardListener;
    }

    /**
     * onRewardGranted follows d(); onEndCardShown fires on every counted tick from the second one
     * on; onAdClose follows the close button; onClick follows a click that counts.
     */
    public interface RewardListener {
        void onRewardGranted();
        void onEndCardShown();
        void onAdClose();
        void onClick();
    }

    /**
     * Ticks are shown and rescheduled only while they carry a positive value, so the tick carrying
     * 0 ends the chain.
     */
    private class CountdownCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                try {
                    if (message.arg1 > 0) { // 视频还没结束
                        if (videoView.h()) {
                            tickCount++;
                            // 刷新剩余秒数
                            countdownText.setText("" + message.arg1);
                            // For a 15 s ad the ticks show 14, 13 and so on down to 1, after which
                            // the tick carrying 0 is ignored, so the text stops at 1.
                            scheduleCountdown(message.arg1);
                            // From the second counted tick onward, the end card is shown and
                            // onEndCardShown is called on every such tick.
                            if (tickCount > 1) {
                                showEndCard();
                                if (kuaiMaRewardListener != null) {
                                    kuaiMaRewardListener.onEndCardShown();
                                }
                            }
                        } else {
                            // Requeues with arg1 + 1, which scheduleCountdown turns back into the
                            // same arg1, so the count holds instead of advancing while
                            // videoView.h() is false.
                            scheduleCountdown(message.arg1 + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the handler's own handleMessage run as well.
            return false;
        }
    }
}
