/*
 * Speed chooser for the player. Option index 0 to 3 becomes the activity's playSpeed and picks the
 * matching speed icon. The index is saved to settings and sent to the service through the shared
 * play request with type 5 and the source flag, and then the dialog closes.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.SettingsStore;
import de.greenrobot.event.EventBus;

class SpeedPickDialog extends SpeedSelectDialog {

    final AudioPlayActivity playActivity;

    SpeedPickDialog(final AudioPlayActivity _this, final Context context, final boolean cancelable, final float speed) {
        super(context, cancelable, speed);
        playActivity = _this;
    }

    @Override
    public void onSpeedSelected(int which) {
        // An index outside 0 to 3 leaves playSpeed and the icon unchanged, but the current value
        // is still saved and posted.
        if (which == 0) {
            playActivity.playSpeed = 0;
            playActivity.speedImage.setImageResource(R.mipmap.butt_media_speed5);
        } else if (which == 1) {
            playActivity.playSpeed = 1;
            playActivity.speedImage.setImageResource(R.mipmap.butt_media_speed1);
        } else if (which == 2) {
            playActivity.playSpeed = 2;
            playActivity.speedImage.setImageResource(R.mipmap.butt_media_speed15);
        } else if (which == 3) {
            playActivity.playSpeed = 3;
            playActivity.speedImage.setImageResource(R.mipmap.butt_media_speed2);
        }
        // The saved value is the option index, not a speed multiplier.
        SettingsStore.getInstance(playActivity.context).setSpeed(playActivity.playSpeed);
        playActivity.playRequest.type = 5;
        playActivity.playRequest.isXmly = playActivity.isXmly;
        playActivity.playRequest.speed = playActivity.playSpeed;
        EventBus.getDefault().post(playActivity.playRequest);
        dismiss();
    }
}
