package cn.lannenia.novel.module.audio.media;

/**
 * Player events forwarded by AudioMediaPlayer. Every hook is empty; a listener overrides the ones
 * it cares about.
 */
public abstract class PlayerCallback {

    public void onPrepared() {
    }

    public void onBuffering() {
    }

    public void onBufferingStart() {
    }

    public void onBufferingEnd() {
    }

    public void onPaused() {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onSeekCompleted() {
    }

    public void onCompletion() {
    }

    public void onError() {
    }
}
