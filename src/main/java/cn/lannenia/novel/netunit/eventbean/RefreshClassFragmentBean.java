/*
 * Carries a channel plus a category id and name as plain strings.
 */
package cn.lannenia.novel.netunit.eventbean;

public class RefreshClassFragmentBean {
    public String channel;
    public String category_id;
    public String category_name;
}
