/*
 * Pairs a book id with the list of that book's chapters to download.
 */
package cn.lannenia.novel.api.event;

import cn.lannenia.novel.netunit.bean.ChapterListBean;

import java.util.List;

/**
 * 下载一本书的章节
 */
public class ChapterDownloadEvent {
    public String bookId;
    public List<ChapterListBean.ChapterBean> chapters;
}
