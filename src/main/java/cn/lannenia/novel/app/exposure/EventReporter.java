/*
 * Builds a JSON payload with content_id, content_model, module, position and args, and hands it to
 * the shared Analytics instance, either as a named track event or as a page start or end record.
 * The two public report overloads track by event name. reportStartWithStats and reportWithStats go
 * through send, which chooses trackPageStart or trackPageEnd from its boolean. A level of 1
 * flushes right after recording; any other level leaves sending to Analytics. Any exception,
 * including JSON errors, is printed and swallowed, so callers never see a failure.
 */
package cn.lannenia.novel.app.exposure;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import cn.lannenia.analytics.Analytics;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticEvent;

/**
 * @description: 事件上报
 */

public class EventReporter {

    public static void report(Context context, String event_type, long c_id, int module, int level, String position, String args) {
        try {
            StatisticEvent event = new StatisticEvent();
            event.event_type = event_type;
            event.c_id = c_id;
            event.position = position;
            event.md = module;
            event.args = args;
            JSONObject json = new JSONObject();
            json.put("content_id", c_id);
            json.put("content_model", "");
            // The module is stored as a string, so 3 becomes "3".
            json.put("module", module + "");
            json.put("position", position);
            json.put("args", args);
            Analytics.getInstance(context).track(event_type, json);
            if (level == 1) {
                Analytics.getInstance(context).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isPage true routes to trackPageStart.
     */
    public static void reportStartWithStats(Activity context, String event_type, long c_id, int position, int level, String argsStart, String argsEnd) {
        // argsStart ends up under the position key and argsEnd under args, because send receives
        // them in those parameter slots.
        send(context,event_type,c_id,position, level,argsStart,argsEnd, true);
    }
    public static void report(Context context, String event_type, int c_id, int module, int level, String position, String args,String content_model) {
        try {
            StatisticEvent event = new StatisticEvent();
            event.event_type = event_type;
            event.c_id = c_id;
            event.position = position;
            event.args = args;
            event.md = module;
            event.content_model = content_model;
            JSONObject json = new JSONObject();
            json.put("content_id", c_id);
            // Unlike the long overload, which always sends an empty string, this overload fills
            // content_model from the caller.
            json.put("content_model", content_model);
            json.put("module", module + "");
            json.put("position", position);
            json.put("args", args);
            Analytics.getInstance(context).track(event_type, json);
            if (level == 1) {
                Analytics.getInstance(context).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportWithStats(Activity context, String eventType, long c_id, int mediaId, int level, String argsStart, String argsEnd) {
        // false selects trackPageEnd, and mediaId becomes the module value.
        send(context, eventType, c_id, mediaId, level, argsStart, argsEnd, false);
    }

    private static void send(Activity context, String event_type, long c_id, int module, int level, String position, String args, boolean isPage) {
        try {
            StatisticEvent event = new StatisticEvent();
            event.event_type = event_type;
            event.c_id = c_id;
            event.position = position;
            event.md = module;
            event.args = args;
            JSONObject json = new JSONObject();
            json.put("content_id", c_id);
            json.put("content_model", "");
            json.put("module", module + "");
            // When called from the public wrappers, position carries argsStart and args carries
            // argsEnd.
            json.put("position", position);
            json.put("args", args);
            if (isPage){
                Analytics.getInstance(context).trackPageStart(context, json);
            }else {
                Analytics.getInstance(context).trackPageEnd(context, json);
            }
            if (level == 1) {
                Analytics.getInstance(context).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
