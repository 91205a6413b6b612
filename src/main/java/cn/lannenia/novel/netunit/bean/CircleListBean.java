/*
 * ApiResult subtype listing circles, each a BaseItemBean with group id, name, icon, size, linked
 * item id and type, and a nim_tid.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class CircleListBean extends ApiResult {
    public List<CircleBean> data;

    public class CircleBean extends BaseItemBean {
        public String group_id;
        public String group_name;
        public String group_icon;
        public int group_size;
        public String item_id;
        public String item_type;
        public String nim_tid;
    }
}
