// Stand-in for DKPlayer under a scrambled name (VideoViewManager): c() = the one VideoViewManager.
package com.dueeeke.videoplayer.player;

public final class h_2 {

    private h_2() {
    }

    public static VideoViewManager c() {
        return VideoViewManager.c();
    }
}
