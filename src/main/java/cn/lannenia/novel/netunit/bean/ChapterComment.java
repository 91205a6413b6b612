/*
 * Holds a single amount value for a chapter's comments.
 */
package cn.lannenia.novel.netunit.bean;

public class ChapterComment {
    public int amount;
}
