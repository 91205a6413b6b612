/*
 * Gson round trip for subclasses: beanToGson serializes this object and turns a null or "null"
 * result into an empty string, and gsonToBean parses text into the given subclass.
 */
package cn.lannenia.novel.basecomponent.common;

import com.google.gson.Gson;

public class GsonBean {
    public String beanToGson() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(this);
        return jsonStr == null || "null".equals(jsonStr)? "" : jsonStr;
    }

    public static <T extends GsonBean> T gsonToBean(String jsonStr, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, clazz);
    }
}
