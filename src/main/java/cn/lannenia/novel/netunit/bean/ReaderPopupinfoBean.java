/*
 * Plain holder for the two text lines of the reader's ad popup.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 广告弹窗
 */
public class ReaderPopupinfoBean {
    public String desc;
    public String sub_desc;
}
