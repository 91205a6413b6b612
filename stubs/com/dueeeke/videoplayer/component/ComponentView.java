// Part of the DKPlayer stand-in: the common ground of its control components (a view that ignores what it
// does not use).
package com.dueeeke.videoplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.a;
import com.dueeeke.videoplayer.controller.b_2;

abstract class ComponentView extends FrameLayout implements b_2 {

    protected a controlWrapper;

    ComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(a controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void b(int playerState) {
    }

    @Override
    public void a(boolean isLocked) {
    }

    @Override
    public void a(boolean isVisible, Animation anim) {
    }

    @Override
    public void a(int playState) {
    }

    @Override
    public void a(int position, int duration) {
    }
}
