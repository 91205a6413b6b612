/*
 * An API result whose data is a list of BookChapter models.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.module.book.model.bean.BookChapter;

import java.util.List;

public class BookChapterBean extends ApiResult {
    public List<BookChapter> data;
}
