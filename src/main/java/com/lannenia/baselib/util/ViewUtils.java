package com.lannenia.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ViewUtils {

    /**
     * VISIBLE when visible is true, GONE otherwise. A null view is skipped.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void gone(View view) {
        setVisible(view, false);
    }

    /**
     * Hides the view but keeps its space (INVISIBLE).
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The Activity the view's context belongs to, or null when it has none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Lays the content out under the status and navigation bars, keeping the layout stable when
     * they show or hide.
     */
    public static void setSystemUiFlags(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
