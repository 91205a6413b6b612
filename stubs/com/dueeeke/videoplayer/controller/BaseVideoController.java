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

import com.dueeeke.videoplayer.c.c_2;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * a(component[, isPrivate]) = addControlComponent; a private component stays where it is laid out and only gets
 * the states.
 */
public abstract class BaseVideoController extends FrameLayout {

    private static final int HIDE_DELAY = 4000;

    protected Activity b;
    protected a controlWrapper;
    protected VideoView player;
    protected boolean showing;
    private final Map<b_2, Boolean> components = new LinkedHashMap<>();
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
                for (b_2 component : components.keySet()) {
                    component.a(player.getCurrentPosition(), player.getDuration());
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
        b = c_2.f(context);
    }

    public void setMediaPlayer(VideoView videoView) {
        player = videoView;
        controlWrapper = new a(videoView);
        for (b_2 component : components.keySet()) {
            component.a(controlWrapper);
        }
    }

    public void addControlComponent(b_2... controlComponents) {
        for (b_2 component : controlComponents) {
            a(component, false);
        }
    }

    public void a(b_2 component) {
        a(component, false);
    }

    public void a(b_2 component, boolean isPrivate) {
        components.put(component, isPrivate);
        if (controlWrapper != null) {
            component.a(controlWrapper);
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
        for (b_2 component : components.keySet()) {
            component.a(playState);
        }
        removeCallbacks(showProgress);
        if (playState == VideoView.STATE_PLAYING) {
            post(showProgress);
        } else if (playState == VideoView.STATE_IDLE) {
            showing = false;
        }
    }

    public void setPlayerState(int playerState) {
        for (b_2 component : components.keySet()) {
            component.b(playerState);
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
        for (b_2 component : components.keySet()) {
            component.a(visible, animation);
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
