/*
 * A list of message entries, each with a type, texts, an icon and a time. Each entry also has a
 * RedPoint telling whether a badge is shown and with what number. Every level implements
 * Serializable.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.io.Serializable;
import java.util.List;

public class MessageBean extends ErrorInfo implements Serializable {
    public List<MessageBeans> data;

    public static class MessageBeans implements Serializable {
        public int type;
        public String title;
        public String desc;
        public String icon;
        public long time;
        public RedPoint red_point;
    }

    public static class RedPoint implements Serializable {
        public boolean show;
        public int num;
    }
}
