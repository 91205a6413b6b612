/*
 * Carries the player's integer status with the cover, album id and track id.
 */
package cn.lannenia.novel.api.event;

/**
 * 播放器状态
 */
public class PlayerStatusEvent {
    public int status;
    public String cover;
    public String albumId;
    public int trackId;
}
