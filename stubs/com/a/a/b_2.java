// Stand-in for fastjson's JSONArray under a scrambled name: a(text, clazz) = parseArray.
package com.a.a;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class b_2 {

    private b_2() {
    }

    public static <T> List<T> a(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
