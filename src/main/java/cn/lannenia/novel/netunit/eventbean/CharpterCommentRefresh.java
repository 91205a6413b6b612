/*
 * Field-less marker class; its type alone signals a chapter comment refresh.
 */
package cn.lannenia.novel.netunit.eventbean;

public class CharpterCommentRefresh {
    // 章节评论刷新事件
}
