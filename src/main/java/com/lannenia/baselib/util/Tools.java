/*
 * Shares one default Gson instance so that callers reuse it instead of building their own.
 */
package com.lannenia.baselib.util;

import com.google.gson.Gson;

public class Tools {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
