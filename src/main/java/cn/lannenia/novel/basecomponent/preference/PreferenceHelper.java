/*
 * Opens the private "MessagePreferences" file through the application context, so the helper holds
 * no Activity. getInstance builds a new helper on every call rather than caching one.
 */
package cn.lannenia.novel.basecomponent.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The message screens' preferences ("MessagePreferences").
 */
public class PreferenceHelper {

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("MessagePreferences", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }
}
