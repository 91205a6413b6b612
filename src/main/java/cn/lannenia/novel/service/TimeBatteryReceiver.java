package cn.lannenia.novel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;

import cn.lannenia.novel.netunit.eventbean.BatteryChangedEvent;
import cn.lannenia.novel.netunit.eventbean.TimeChangedEvent;

/**
 * Turns the system's minute ticks and battery changes into TimeChangedEvent and
 * BatteryChangedEvent on the EventBus, for the reader's footer.
 */
public class TimeBatteryReceiver extends BroadcastReceiver {

    /**
     * Registers a new receiver with the context; the caller unregisters it.
     */
    public static TimeBatteryReceiver register(Context context) {
        TimeBatteryReceiver receiver = new TimeBatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            EventBus.getDefault().post(new TimeChangedEvent());
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            BatteryChangedEvent event = new BatteryChangedEvent();
            event.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            EventBus.getDefault().post(event);
        }
    }
}
