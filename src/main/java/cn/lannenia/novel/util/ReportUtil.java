package cn.lannenia.novel.util;

import android.content.Context;

import cn.lannenia.novel.api.RecommendApi2;

/**
 * Sends a recommendation event (a JSON text) to the server through RecommendApi2.
 */
public class ReportUtil {

    public static void reportEvent(Context context, String event) {
        RecommendApi2.reportEvent(context, event);
    }
}
