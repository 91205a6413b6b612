/*
 * ApiResult subtype listing notifications, each with an id, group type, judge id, action type,
 * content and action URL.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class CircleNotificationBean extends ApiResult {
    public List<CircleNotificationBeans> data;

    public class CircleNotificationBeans {
        public int id;
        public String group_type;
        public int judge_id;
        public String action_type;
        public String content;
        public String action_url;
    }
}
