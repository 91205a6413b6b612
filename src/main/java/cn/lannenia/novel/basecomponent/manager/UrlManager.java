package cn.lannenia.novel.basecomponent.manager;

import android.content.Context;

import cn.lannenia.novel.basecomponent.util.ApiClient;

/**
 * The older screens' names for ApiClient's URL and request helpers.
 */
public class UrlManager {

    /**
     * The url with the auth token appended; it ends with "&", ready for more parameters.
     */
    public static String buildUrl(Context context, String url) {
        return ApiClient.appendToken(context, url);
    }

    public static void cancelRequests(String tag, Context context) {
        ApiClient.cancelByTag(tag, context);
    }
}
