/*
 * One paragraph with its id, text, comment count and a list of preview ParagraphInfo comments.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

public class ParagraphsInfoBean {

    public int counter_comment;
    public int paragraph_id;
    public String paragraph;
    public List<ParagraphInfo> preview_comments;
}
