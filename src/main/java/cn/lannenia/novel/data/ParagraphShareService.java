package cn.lannenia.novel.data;

/**
 * Another name for cn.lannenia.novel.api.ParagraphShareService.
 */
public class ParagraphShareService extends cn.lannenia.novel.api.ParagraphShareService {
}
