/*
 * Serializable holder for a video popup's texts and a left count.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class VideoMiddleBean implements Serializable {
    public String title;
    public String desc;
    public String button_desc;
    public String sub_desc;
    public int left_count;
}
