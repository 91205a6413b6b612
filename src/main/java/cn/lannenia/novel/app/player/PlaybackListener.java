/*
 * Callbacks for showing a message, a default message, and a loading indicator.
 */
package cn.lannenia.novel.app.player;

/**
 * Name: PlaybackListener
 */
public interface PlaybackListener {
    void showMessage(String message);
    void showDefaultMessage();
    void showLoading();
    void dismissLoading();
}
