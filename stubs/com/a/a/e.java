// Stand-in for fastjson's JSONObject under a scrambled name: a com.alibaba.fastjson.JSONObject with the scrambled
// members the callers use: b(text) = parseObject, j(key) = getString, d(key) = getJSONObject, a(key, value) = put, a() = toJSONString.
package com.a.a;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class e extends JSONObject {

    public e() {
        super();
    }

    public e(Map<String, Object> map) {
        super(map);
    }

    public static e b(String text) {
        return a_2.b(text);
    }

    public String j(String key) {
        return getString(key);
    }

    public e d(String key) {
        JSONObject value = getJSONObject(key);
        if (value == null || value instanceof e) {
            return (e) value;
        }
        return new e(value);
    }

    public e a(String key, Object value) {
        put(key, value);
        return this;
    }

    public String a() {
        return toJSONString();
    }
}
