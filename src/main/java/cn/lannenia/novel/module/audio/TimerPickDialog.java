/*
 * Sleep-timer chooser for the player. Each option saves a timer type in settings and starts
 * TimerService with a plain intent. Options 1, 2 and 3 store 10, 30 and 60 in both the settings
 * and the activity's retryCount, and they report a click with the audio id. Options 5 and 6 store
 * 5 and 6 and change the label. Option 0 stores 0, resets retryCount and restores the label. Any
 * other index only dismisses.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;
import android.content.Intent;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.audio.media.TimerService;
import cn.lannenia.novel.module.reader.SettingsStore;

import org.json.JSONObject;

class TimerPickDialog extends SleepTimerDialog {

    final AudioPlayActivity playActivity;

    TimerPickDialog(final AudioPlayActivity _this, final Context context, final boolean cancelable, final int timerType) {
        super(context, cancelable, timerType);
        playActivity = _this;
    }

    @Override
    public void onTimerSelected(int which) {
        // The intent carries no extras, so the choice reaches the service only through the
        // settings written just before startService.
        Intent timerIntent = new Intent(playActivity.activity, TimerService.class);
        if (which == 0) {
            playActivity.retryCount = 0;
            SettingsStore.getInstance(playActivity.context).setTimerType(0);
            playActivity.startService(timerIntent);
            playActivity.timerText.setText("定时");
        } else if (which == 1) {
            // Options 1 to 3 leave timerText as it was.
            playActivity.retryCount = 10;
            SettingsStore.getInstance(playActivity.context).setTimerType(10);
            playActivity.startService(timerIntent);
            // A failure while building or sending the report is caught and printed, so the dialog
            // still dismisses.
            try {
                JSONObject object = new JSONObject();
                object.put("audio_id", playActivity.bookId);
                PeacockEventReporter.reportSimpleClick("70015", "-1026", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == 2) {
            playActivity.retryCount = 30;
            SettingsStore.getInstance(playActivity.context).setTimerType(30);
            playActivity.startService(timerIntent);
            try {
                JSONObject object = new JSONObject();
                object.put("audio_id", playActivity.bookId);
                PeacockEventReporter.reportSimpleClick("70015", "-1027", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == 3) {
            playActivity.retryCount = 60;
            SettingsStore.getInstance(playActivity.context).setTimerType(60);
            playActivity.startService(timerIntent);
            try {
                JSONObject object = new JSONObject();
                object.put("audio_id", playActivity.bookId);
                PeacockEventReporter.reportSimpleClick("70015", "-1028", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == 5) { //一集后关闭
            // Options 5 and 6 do not touch retryCount, so it keeps its previous value.
            SettingsStore.getInstance(playActivity.context).setTimerType(5);
            playActivity.startService(timerIntent);
            playActivity.timerText.setText("一集后关闭");
        } else if (which == 6) { //两集后关闭
            SettingsStore.getInstance(playActivity.context).setTimerType(6);
            playActivity.startService(timerIntent);
            playActivity.timerText.setText("两集后关闭");
        }
        dismiss();
    }
}
