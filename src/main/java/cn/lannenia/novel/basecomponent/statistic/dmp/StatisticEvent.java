/*
 * Plain field holder for one statistics event: ids, position, args, event type, timestamp and a
 * duplicate flag.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

/**
 * 统计事件
 */
public class StatisticEvent {
    /**
     * content_model : 内容模式
     */
    public String content_model = "";
    public String args;
    public long c_id;
    /**
     * md : 媒体id
     */
    public long md;
    public String position = "";
    public boolean duplicate = false;
    public long timestamp;
    /**
     * event_type : view
     */
    public String event_type;
}
