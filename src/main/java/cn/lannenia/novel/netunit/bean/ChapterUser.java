/*
 * Holds only the user's shelf flag for the book.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 当前用户与书籍的关系, in_shelf为1时已在书架
 */
public class ChapterUser implements Serializable {
    public int in_shelf;
}
