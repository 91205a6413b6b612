package cn.lannenia.novel.data;

/**
 * Another name for cn.lannenia.novel.api.CommentApi.
 */
public class CommentApi extends cn.lannenia.novel.api.CommentApi {
}
