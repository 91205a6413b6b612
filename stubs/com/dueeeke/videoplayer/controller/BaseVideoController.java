// Stand-in for DKPlayer (not served): the layer over a VideoView that holds its control components, passes them
// the player's states and progress, and shows or hides them.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.util.PlayerUtils;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A private control component stays where it is laid out and only gets the states.
 */
public abstract class BaseVideoController extends FrameLayout {

    private static final int HIDE_DELAY = 4000;

    protected Activity mActivity;
    protected ControlWrapper controlWrapper;
    protected VideoView player;
    protected boolean showing;
    private final Map<IControlComponent, Boolean> components = new LinkedHashMap<>();
    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                for (IControlComponent component : components.keySet()) {
                    component.setProgress(player.getCurrentPosition(), player.getDuration());
                }
                postDelayed(this, 1000);
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = PlayerUtils.scanForActivity(context);
    }

    public void setMediaPlayer(VideoView videoView) {
        player = videoView;
        controlWrapper = new ControlWrapper(videoView);
        for (IControlComponent component : components.keySet()) {
            component.attach(controlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... controlComponents) {
        for (IControlComponent component : controlComponents) {
            addControlComponent(component, false);
        }
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.put(component, isPrivate);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        View view = component.getView();
        if (view != null && !isPrivate) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : components.keySet()) {
            component.onPlayStateChanged(playState);
        }
        removeCallbacks(showProgress);
        if (playState == VideoView.STATE_PLAYING) {
            post(showProgress);
        } else if (playState == VideoView.STATE_IDLE) {
            showing = false;
        }
    }

    /**
     * Lock state is never passed on: nothing in this controller calls onLockStateChanged, while
     * DKPlayer's controller does so when the controls are locked or unlocked.
     */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : components.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    public void show() {
        showing = true;
        notifyVisibility(true);
        removeCallbacks(fadeOut);
        postDelayed(fadeOut, HIDE_DELAY);
    }

    public void hide() {
        showing = false;
        removeCallbacks(fadeOut);
        notifyVisibility(false);
    }

    private void notifyVisibility(boolean visible) {
        Animation animation = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        for (IControlComponent component : components.keySet()) {
            component.onVisibilityChanged(visible, animation);
        }
    }

    public void toggleShowState() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(fadeOut);
        removeCallbacks(showProgress);
    }
}
