/*
 * Opens the audio playback screen when the spinning cover is tapped, passing the book id and
 * chapter index read from the activity's play status at click time.
 */
package cn.lannenia.novel;

import android.view.View;

import cn.lannenia.novel.module.audio.AudioPlayActivity;

class AudioPlayClickListener implements View.OnClickListener {

    final RotateHandler handler;

    AudioPlayClickListener(RotateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        AudioPlayActivity.launch(handler.activity, handler.activity.playStatus.bookId, handler.activity.playStatus.chapterIndex);
    }
}
