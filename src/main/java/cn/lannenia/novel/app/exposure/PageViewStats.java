/*
 * Thin wrappers that skip null contexts and forward page start, page end, view and click events to
 * EventReporter. Each passes level 0, so none of them forces a flush.
 */
package cn.lannenia.novel.app.exposure;

import android.app.Activity;
import android.content.Context;

import cn.lannenia.analytics.EventType;

/**
 * Name: PageViewStats
 * Description: 页面展示及点击统计
 */
public class PageViewStats {
    public static final boolean DEBUG_STATISTICS_MODE = false;

    public static void pageEnd(Activity activity, long c_id, int position) {
        if (activity != null) {
            // This overload sends empty strings for both argument fields.
            EventReporter.reportWithStats(activity, EventType.PAGE_VIEW_END.getValue(), c_id, position, 0,"","");
        }
    }

    public static void pageStart(Activity activity, long c_id, int position,String argsStart,String argsEnd) {
        if (activity != null) {
            EventReporter.reportStartWithStats(activity, EventType.PAGE_VIEW_START.getValue(), c_id, position, 0,argsStart,argsEnd);
        }
    }

    public static void pageEnd(Activity activity, long c_id, int position, String argsStart, String argsEnd) {
        if (activity != null) {
            EventReporter.reportWithStats(activity, EventType.PAGE_VIEW_END.getValue(), c_id, position, 0,argsStart,argsEnd);
        }
    }

    public static void viewEvent(Context context, long c_id, int position, String argsStart, String argsEnd) {
        if (context != null) {
            EventReporter.report(context, EventType.VIEW.getValue(), c_id, position, 0,argsStart,argsEnd);
        }
    }

    public static void clickEvent(Context context, long c_id, int position, String argsStart, String argsEnd,String ad_id) {
        if (context != null) {
            // c_id is narrowed to int, so values beyond the int range wrap; for example,
            // 4294967297L becomes 1. ad_id is sent as content_model.
            EventReporter.report(context, EventType.CLICK.getValue(), (int)c_id, position, 0,argsStart,argsEnd,ad_id);
        }
    }
}
