/*
 * Holds a title and a content string, and nothing else.
 */
package cn.lannenia.novel.netunit.bean;

public class ReaderPacketPopupMainDesc {
    public String title;        //标题
    public String content;      //内容
}
