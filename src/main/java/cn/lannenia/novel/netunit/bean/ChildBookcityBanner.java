/*
 * One banner: an image URL paired with an action URL.
 */
package cn.lannenia.novel.netunit.bean;

public class ChildBookcityBanner {
    public String action_url;
    public String img_url;
}
