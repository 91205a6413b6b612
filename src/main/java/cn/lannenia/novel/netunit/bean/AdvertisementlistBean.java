/*
 * An ad list entry with size, text and id, which inherits the Gson conversion helpers from
 * BaseBean.
 */
package cn.lannenia.novel.netunit.bean;

public class AdvertisementlistBean extends BaseBean{
    public int height;
    public int width;
    public String desc;
    public String id;
    public String title;
}
