package cn.lannenia.novel.data.event;

/**
 * Posted on the EventBus after a comment has been sent.
 */
public class CommentPostedEvent {
}
