/*
 * A broadcast receiver whose onReceive ignores every intent, so broadcasts sent to it have no
 * effect.
 */
package cn.lannenia.novel.module.audio.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomMediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }


}
