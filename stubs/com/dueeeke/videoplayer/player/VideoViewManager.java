// Stand-in for DKPlayer (not served): the global player settings and the players kept by tag.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

public class VideoViewManager {

    private static VideoViewConfig config;
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private final Map<String, VideoView> videoViews = new HashMap<>();

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }

    /**
     * Until setConfig has run, this stub gives null, unlike DKPlayer, which builds a default
     * config on first use and keeps only the first config it is given.
     */
    public static VideoViewConfig getConfig() {
        return config;
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView videoView, String tag) {
        videoViews.put(tag, videoView);
    }

    public VideoView get(String tag) {
        return videoViews.get(tag);
    }

    public void releaseByTag(String tag) {
        VideoView videoView = videoViews.remove(tag);
        if (videoView != null) {
            videoView.release();
        }
    }
}
