package cn.lannenia.novel.basecomponent.config;

import android.content.Context;

import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

/**
 * Switches the server sends with the system config.
 */
public class AppConfig {

    private final UserInfoPreferences prefs;

    private AppConfig(Context context) {
        prefs = UserInfoPreferences.getInstance(context);
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    /**
     * Ads are hidden while the server's option_ad_switch is 1 (ad review on).
     */
    public boolean isAdHidden() {
        return prefs.getOptionAdSwitch() == 1;
    }
}
