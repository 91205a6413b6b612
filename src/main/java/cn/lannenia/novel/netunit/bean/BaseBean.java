/*
 * A base class for beans that convert to and from JSON with Gson.
 */
package cn.lannenia.novel.netunit.bean;

import com.google.gson.Gson;

public class BaseBean {
    //gson 转bean
    static public <T extends BaseBean> T gsonToBean(String json, Class<T> cls){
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
