package cn.lannenia.novel.basecomponent.util;

import android.content.Context;

/**
 * Another set of names for ApiClient's url and request helpers.
 */
public class AppUtils {

    public static String buildUrl(Context context, String url) {
        return ApiClient.appendToken(context, url);
    }

    public static void cancelByTag(String tag, Context context) {
        ApiClient.cancelByTag(tag, context);
    }
}
