// Part of the DKPlayer stand-in: the common ground of its control components (a view that ignores what it
// does not use).
package com.dueeeke.videoplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

abstract class ComponentView extends FrameLayout implements IControlComponent {

    protected ControlWrapper controlWrapper;

    ComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void setProgress(int position, int duration) {
    }
}
