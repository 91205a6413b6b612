/*
 * Reads and writes single values in the app's default SharedPreferences. The typed getter or
 * setter is chosen from the runtime class of the default or the value. init must run first,
 * because both paths use the application context it stores. Writes go through EditorCompat, which
 * uses apply when the Editor has it and commit otherwise.
 */
package com.lannenia.baselib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceHelper {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        PreferenceHelper.appContext = context.getApplicationContext();
    }

    /**
     * T is inferred from the default value, so the cast is unchecked. For example, an Integer
     * default is read through getInt and returned as an Integer.
     */
    public static <T> T getPreference(String key, T defaultVal) {
        return (T) readPreference(key, defaultVal);
    }

    /**
     * A null value, or a value of an unsupported type, puts nothing, but the editor is still
     * flushed.
     */
    public static <T> void savePreference(String key, T value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        if (value instanceof String) {
            editor.putString(key, value.toString());
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        EditorCompat.applyOrCommit(editor);
    }

    public static Object readPreference(String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Each default is converted to text and parsed back to its own type. For example, the Long
        // 7 becomes "7" and then 7L.
        if (defaultValue instanceof String) {
            return prefs.getString(key, defaultValue.toString());
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, Integer.parseInt(defaultValue.toString()));
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, Long.parseLong(defaultValue.toString()));
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, Boolean.parseBoolean(defaultValue.toString()));
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, Float.parseFloat(defaultValue.toString()));
        } else {
            // A null default, or a default of an unsupported type such as Double, returns an empty
            // String without reading the key.
            return "";
        }
    }

    /**
     * Uses apply() looked up by reflection when available, otherwise falls back to commit().
     */
    static class EditorCompat {

        /**
         * apply is looked up once, when EditorCompat is first loaded. A null result makes every
         * write use commit.
         */
        private static Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A successful invoke returns before reaching commit. If invoke throws, the trace is
         * printed and commit runs instead, so the edit is still written.
         */
        static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }

    }
}
