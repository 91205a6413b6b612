/*
 * Buffers analytics events in memory and hands them to PeacockManager in batches. track turns a
 * JSON payload into an ADEventBean and appends it to a list that all callers share under that
 * list's own lock. When the list reaches BATCH_SIZE, that same call flushes. flush empties the
 * list in one locked step, then sends the copied events outside the lock, so a slow send does not
 * hold up other callers of track.
 */
package cn.lannenia.analytics;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;

/**
 * Collects events and sends them through PeacockManager, the app's event reporter: at once on
 * flush, or on its own once BATCH_SIZE events are waiting. Each event's JSON gives content_id,
 * module, position, args and content_model.
 */
public class Analytics {

    /**
     * Counting from an empty list, the tenth track call sees size 10 and flushes; fewer events
     * wait for an explicit flush.
     */
    private static final int BATCH_SIZE = 10;

    private static Analytics instance;

    private final Context context;
    private final List<ADEventBean> pending = new ArrayList<>();

    private Analytics(Context context) {
        // Keeping the application context, not the caller's, stops the singleton from holding on
        // to an Activity that was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void track(String eventType, JSONObject json) {
        // Missing keys fall back to the opt defaults: 0 for content_id and module, and an empty
        // string for position, args and content_model.
        ADEventBean event = new ADEventBean(eventType, System.currentTimeMillis(), json.optLong("content_id"),
                json.optInt("module"), 1);
        event.pos = json.optString("position");
        event.args = json.optString("args");
        event.c_m = json.optString("content_model");
        boolean full;
        synchronized (pending) {
            pending.add(event);
            full = pending.size() >= BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    public void trackPageStart(Activity activity, JSONObject json) {
        track(EventType.PAGE_VIEW_START.getValue(), json);
    }

    public void trackPageEnd(Activity activity, JSONObject json) {
        track(EventType.PAGE_VIEW_END.getValue(), json);
    }

    public void flush() {
        List<ADEventBean> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        PeacockManager manager = PeacockManager.getInstance(context, AppConfig.exitPageDir);
        for (ADEventBean event : events) {
            manager.addAdEventUGC(context, event);
        }
    }
}
