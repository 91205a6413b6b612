// Stand-in for DKPlayer (not served): what a control may do with its player.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper {

    private final VideoView player;

    public ControlWrapper(VideoView player) {
        this.player = player;
    }

    /** This stand-in does not lay the player out around a display cutout. */
    public boolean hasCutout() {
        return false;
    }

    public int getCutoutHeight() {
        return 0;
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public void stopFullScreen() {
        player.stopFullScreen();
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
