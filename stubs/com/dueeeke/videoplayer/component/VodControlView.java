// Stand-in for DKPlayer (not served): the bottom bar of a player, with play/pause, a seek bar following the
// progress, and full screen.
package com.dueeeke.videoplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.player.VideoView;

public class VodControlView extends ComponentView {

    private final LinearLayout bar;
    private final ImageView playButton;
    private final SeekBar seekBar;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        bar.setVisibility(GONE);
        playButton = new ImageView(context);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        bar.addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // DKPlayer seeks once, when the drag ends, and scales the bar value to the
                // duration. Here each user change seeks at once, and the value is already in
                // player units because setProgress sets the bar's max to the duration.
                if (fromUser && controlWrapper != null) {
                    controlWrapper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView fullScreen = new ImageView(context);
        fullScreen.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper == null) {
                    return;
                }
                if (controlWrapper.isFullScreen()) {
                    controlWrapper.stopFullScreen();
                } else {
                    controlWrapper.startFullScreen();
                }
            }
        });
        bar.addView(fullScreen);
        // Unlike DKPlayer's bar, this one has no labels for the current and total time.
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        bar.setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) {
            bar.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        playButton.setImageResource(playState == VideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR) {
            bar.setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int position, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(position);
    }
}
