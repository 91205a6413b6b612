/*
 * Operation slots: a list of entries, each with an id, name, cover, action URL, superscript text
 * and an AdvertBean. Every level implements Serializable.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

public class OperateBean extends ApiResult implements Serializable {
    public List<OperateBeans> data;

    public static class OperateBeans implements Serializable {
        public int id;
        public String name;
        public String cover;
        public String action_url;
        public String superscript;
        public AdvertBean advert;
    }
}
