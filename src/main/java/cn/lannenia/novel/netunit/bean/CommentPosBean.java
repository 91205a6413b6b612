/*
 * Pair of int positions: a line position and a comment position.
 */
package cn.lannenia.novel.netunit.bean;

public class CommentPosBean {
    public int linePos;
    public int commentPos;

}
