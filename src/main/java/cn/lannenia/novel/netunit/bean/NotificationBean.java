/*
 * Plain notification record: ids, a group type, text content, and an action URL with its action
 * type.
 */
package cn.lannenia.novel.netunit.bean;

public class NotificationBean {
    public int id;
    public int judge_id;
    public String group_type;
    public String content;
    public String action_url;
    public String action_type;
}
