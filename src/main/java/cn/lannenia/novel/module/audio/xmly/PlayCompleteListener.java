/*
 * Callback that XmlyPlayer invokes when the SDK reports a finished track.
 */
package cn.lannenia.novel.module.audio.xmly;

public interface PlayCompleteListener {
    void onPlayComplete();
}
