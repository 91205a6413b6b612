// Stand-in for DKPlayer (not served): a part of a player's controls.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    void attach(ControlWrapper controlWrapper);

    View getView();

    void onPlayerStateChanged(int playerState);

    void onLockStateChanged(boolean isLocked);

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void setProgress(int position, int duration);
}
