/*
 * A broadcast receiver whose onReceive ignores every intent it receives.
 */
package cn.lannenia.novel.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioPlayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
