/*
 * Handles media button broadcasts, such as those from a headset or Bluetooth device. Each
 * recognized key press becomes one of three command strings and is passed to sendMediaAction.
 * onReceive then aborts an ordered broadcast so that lower-priority receivers do not react to the
 * same press.
 */
package cn.lannenia.novel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives media button broadcasts and maps the pressed key to a media command.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    public static final String TAG = MediaButtonIntentReceiver.class.getSimpleName();

    public static boolean handleMediaButton(Context context, Intent intent) {
        // Event came from media button (e.g. Bluetooth interface).
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // Get the key event extra.
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return false;
            }
            int keycode = event.getKeyCode();
            int action = event.getAction();
            String command = null;
            // Play, pause, play/pause, stop and the headset hook all map to the single command
            // mediaBtnPlay. Any other key leaves command null, and the method returns false.
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "mediaBtnPlay";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "mediaBtnNext";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "mediaBtnPrev";
                    break;
            }
            // Only ACTION_DOWN counts. A single press delivers both a down and an up event, so it
            // sends one command, and the up event returns false.
            if (command != null && action == KeyEvent.ACTION_DOWN) {
                sendMediaAction(context, command);
                return true;
            }
        }
        return false;
    }

    public static void sendMediaAction(Context context, String command) {
        // Commands are currently not forwarded anywhere.
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handleMediaButton(context, intent)) {
            // Aborting applies only to ordered broadcasts, so the check limits it to those.
            if(isOrderedBroadcast()){
                abortBroadcast();
            }
        }
    }

}
