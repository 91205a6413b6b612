package cn.lannenia.novel.netunit.eventbean;

/**
 * 段落评论刷新广播
 */
public class ParagraphCommentRefreshBean {
}
