/*
 * Sends a seek request to the player when the user releases the seek bar; dragging alone sends
 * nothing. It reuses the activity's single playRequest object, overwriting its action, progress
 * and isXmly fields before posting it on EventBus.
 */
package cn.lannenia.novel.module.audio;

import android.widget.SeekBar;
import de.greenrobot.event.EventBus;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AudioPlayActivity activity;

    ProgressSeekListener(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.playRequest.action = 4;
        activity.playRequest.progress = seekBar.getProgress();
        activity.playRequest.isXmly = activity.isXmly;
        EventBus.getDefault().post(activity.playRequest);
    }
}
