package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.netunit.bean.BookMarkBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 书签列表的Gson类型
 */
class BookmarkListTypeToken extends TypeToken<List<BookMarkBean>> {

}
