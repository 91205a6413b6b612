/*
 * Audio command event: which book, chapter, URL, position and speed to play, plus a Track list, a
 * seek position and a valid flag.
 */
package cn.lannenia.novel.netunit.event;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * 音频播放指令, MusicService按type处理, 喜马拉雅播放服务按command处理
 */
public class PlayCommandEvent {
    public int type;
    public String bookId;
    public int chapterId;
    public String url;
    public int position;
    public float speed;
    public int command;
    public boolean valid;
    public List<Track> tracks;
    public int seekPosition;
}
