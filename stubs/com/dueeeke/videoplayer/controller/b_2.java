// Stand-in for DKPlayer under a scrambled name (IControlComponent): a part of a player's controls.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * a(wrapper) = attach, b(playerState) = full screen change, a(locked) = lock change,
 * a(visible, anim) = controls shown/hidden, a(playState) = play state change, a(position, duration) = progress.
 */
public interface b_2 {

    void a(a controlWrapper);

    View getView();

    void b(int playerState);

    void a(boolean isLocked);

    void a(boolean isVisible, Animation anim);

    void a(int playState);

    void a(int position, int duration);
}
