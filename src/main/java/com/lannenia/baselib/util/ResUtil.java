/*
 * Reads a colour resource by forwarding to ResourceUtils.getColor.
 */
package com.lannenia.baselib.util;

import android.content.Context;

/**
 * Another name for ResourceUtils.getColor.
 */
public class ResUtil {

    public static int getColor(Context context, int colorRes) {
        return ResourceUtils.getColor(context, colorRes);
    }
}
