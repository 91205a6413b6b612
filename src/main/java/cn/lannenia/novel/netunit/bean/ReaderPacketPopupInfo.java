/*
 * Plain holder for the reading red-packet popup's title, button text and total count.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 阅读红包弹窗信息
 */
public class ReaderPacketPopupInfo {
    public String title;
    public String button_desc;
    public int total_count;
}
