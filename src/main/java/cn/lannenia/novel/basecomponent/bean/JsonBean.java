/*
 * Base type for Gson-serialised beans, with a static parser into a subclass and an instance
 * serialiser.
 */
package cn.lannenia.novel.basecomponent.bean;

import com.google.gson.Gson;

public class JsonBean {
    public JsonBean() {
    }

    public static <T extends JsonBean> T gsonToBean(String json, Class<T> clazz) {
        return (new Gson()).fromJson(json, clazz);
    }

    public String beanToGson() {
        String json = (new Gson()).toJson(this);
        // Gson's "null" text is turned into an empty string.
        if ((json == null) || ("null".equals(json))) {
            json = "";
        }

        return json;
    }
}
