package cn.lannenia.novel.data;

/**
 * Another name for cn.lannenia.novel.api.BookRequest.
 */
public class BookRequest extends cn.lannenia.novel.api.BookRequest {
}
