// Stand-in for fastjson's JSON under a scrambled name: b(text) = parseObject.
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class a_2 {

    private a_2() {
    }

    public static e b(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new e(object);
    }
}
