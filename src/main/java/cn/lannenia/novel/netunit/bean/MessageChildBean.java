/*
 * A categorized message row. getItemType returns biz_type unchanged, so any list that switches on
 * item type takes the row style straight from that server value.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 分类消息, 列表样式按biz_type区分
 */
public class MessageChildBean extends BaseItemBean {
    public long id;
    public int biz_type;
    public String title;
    public String content;
    public String icon;
    public String image_url;
    public String action_url;
    public long create_time;
    /**
     * 红包类消息的领取状态, 1为可领取
     */
    public int available;
    public SubContentBean sub_content;

    @Override
    public int getItemType() {
        return biz_type;
    }
}
