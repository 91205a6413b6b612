package cn.lannenia.novel.netunit.bean;

/**
 * 章节评论刷新类
 */
public class CharpterCommentRefresh {
}
