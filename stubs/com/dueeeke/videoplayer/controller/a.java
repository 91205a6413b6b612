// Stand-in for DKPlayer under a scrambled name (ControlWrapper): what a control may do with its player.
// a() = hasCutout, k() = cutout height, h() = isFullScreen, d(reset) = replay, e() = stopFullScreen.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

public class a {

    private final VideoView player;

    public a(VideoView player) {
        this.player = player;
    }

    /** This stand-in does not lay the player out around a display cutout. */
    public boolean a() {
        return false;
    }

    public int k() {
        return 0;
    }

    public boolean h() {
        return player.h();
    }

    public void d(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public void e() {
        player.e();
    }

    public void startFullScreen() {
        player.startFullScreen();
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.start();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }
}
