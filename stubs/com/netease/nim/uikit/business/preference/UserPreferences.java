// Stand-in for the NIM UIKit's preferences: whether the first guide was shown, kept in
// SharedPreferences (read as not shown before NimUIKit.init).
package com.netease.nim.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

public class UserPreferences {
    private static final String KEY_GUIDE_1 = "guide1";

    public static boolean getGuide1() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_GUIDE_1, false);
    }

    public static void setGuide1(boolean shown) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_GUIDE_1, shown).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = NimUIKit.getContext();
        return context == null ? null : context.getSharedPreferences("nim_uikit_preferences", Context.MODE_PRIVATE);
    }
}
