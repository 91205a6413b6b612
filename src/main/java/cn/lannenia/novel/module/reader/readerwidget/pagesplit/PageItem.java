package cn.lannenia.novel.module.reader.readerwidget.pagesplit;

import cn.lannenia.novel.netunit.bean.ChapterAd;
import cn.lannenia.novel.netunit.bean.ChapterCopyright;
import cn.lannenia.novel.netunit.bean.ChapterItemTitle;

import java.util.List;

public class PageItem {
    public int pageType;//0普通文字，1封面，2版权页，3pay，5广告
    public boolean highlighted = false;
    public boolean inShelf;
    public int offset = 0;
    public int lineCount;
    public String chapterTitle;
    public boolean locked = false;
    /**
     * Each entry is one wrapped line that ends in \n.
     */
    public List<String> lines;
    public String nextChapterId;
    public String previousChapterId;
    public String chapterId;
    public int price;//pay价格;
    public ChapterCopyright copyright;
    public ChapterItemTitle titlePage;
    public String bookId;
    public ChapterAd ad;
}
