/*
 * Has no fields; receiving this type is the entire message.
 */
package cn.lannenia.novel.api.event;

/**
 * 评论发表成功
 */
public class CommentPostedEvent {

    public CommentPostedEvent() {
    }
}
