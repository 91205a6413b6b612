/*
 * A banner entry with name, type, channel, cover image, link, id, status and a long create_time.
 */
package cn.lannenia.novel.netunit.bean;

public class BannerBean {
    public String name;
    public String type;
    public String channel;
    public String cover;
    public String link;
    public int id;
    public int status;
    public long create_time;
}
