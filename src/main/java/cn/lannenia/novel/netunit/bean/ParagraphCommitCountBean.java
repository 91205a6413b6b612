/*
 * Comment counts per paragraph of a chapter: each entry maps a paragraph id and its offset_start
 * to offset_end span to counter_comment. Both levels implement Serializable.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * 章节内各段落的评论数
 */
public class ParagraphCommitCountBean extends ApiResult implements Serializable {
    public List<ParagraphCommitCountBeans> data;

    public static class ParagraphCommitCountBeans implements Serializable {
        public int paragraph_id;
        public int offset_start;
        public int offset_end;
        public int counter_comment;
        /**
         * 以下由客户端填写
         */
        public String book_id;
        public String chapter_id;
        public int linePos;
        public int commentPos;
    }
}
