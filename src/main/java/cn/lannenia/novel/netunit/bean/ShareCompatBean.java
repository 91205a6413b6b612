/*
 * Serializable details of a shared book, plus the id of the chapter being read.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 分享到群组的书籍信息
 */
public class ShareCompatBean implements Serializable {
    public String itemId;
    public String ItemName;
    public String ItemAuthor;
    public String ItemType;
    public String ItemCover;
    public String read_chapter_id;
}
