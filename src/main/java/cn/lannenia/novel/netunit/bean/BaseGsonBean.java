/*
 * Offers the same Gson helpers as BaseBean, but without requiring the target class to extend
 * anything.
 */
package cn.lannenia.novel.netunit.bean;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class BaseGsonBean {
    //gson 转bean
    @Nullable
    static public <T> T gsonToBean(String json, Class<T> cls){
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }
    //bean 转gson
    public String beanToGson(){
        Gson gson = new Gson();
        String json = gson.toJson(this);
        if(json == null || "null".equals(json)){
            json = "";
        }
        return json;
    }
}
