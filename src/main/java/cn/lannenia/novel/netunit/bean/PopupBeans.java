/*
 * A popup to show: data gives its type, image, icon and action URL. Both the wrapper and the data
 * class implement Serializable.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;

public class PopupBeans extends ApiResult implements Serializable {
    public PopupBean data;

    public static class PopupBean implements Serializable {
        public String type;
        public String image;
        public String action_url;
        public String icon;
    }
}
