package cn.lannenia.novel.util;

/**
 * Another name for utils.ListSplitter.
 */
public class ListSplitter extends cn.lannenia.novel.utils.ListSplitter {
}
