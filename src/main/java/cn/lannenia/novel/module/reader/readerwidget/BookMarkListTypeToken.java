/*
 * A Gson TypeToken subclass that captures the generic type List<BookMarkBean> for deserializing
 * bookmark lists. The activity reference is only stored.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.lannenia.novel.netunit.bean.BookMarkBean;

class BookMarkListTypeToken extends TypeToken<List<BookMarkBean>> {
    final EBookActivity activity;

    BookMarkListTypeToken(EBookActivity activity) {
        this.activity = activity;
    }
}
