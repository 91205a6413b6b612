/*
 * Three display strings: a description, a button label and a sub-description.
 */
package cn.lannenia.novel.netunit.bean;

public class RedpacketReadInfoBean {
    public String desc;
    public String button_desc;
    public String sub_desc;
}
