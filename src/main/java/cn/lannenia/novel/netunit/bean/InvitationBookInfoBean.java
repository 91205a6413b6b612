/*
 * Id, title, author and cover of the book a post belongs to.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 帖子所属书籍
 */
public class InvitationBookInfoBean {
    public String item_id;
    public String book_name;
    public String author;
    public String cover;
}
