package cn.lannenia.novel.basecomponent.util;

import android.content.Context;

/**
 * Another name for ApiClient.appendToken: the url with the auth token, ending with "&".
 */
public class UrlUtil {

    public static String addCommonParams(Context context, String url) {
        return ApiClient.appendToken(context, url);
    }

    public static String buildUrl(Context context, String url) {
        return ApiClient.appendToken(context, url);
    }
}
