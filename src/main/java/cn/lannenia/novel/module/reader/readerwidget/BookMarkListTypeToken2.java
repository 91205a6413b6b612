/*
 * Gson TypeToken for a List of BookMarkBean, so bookmark lists deserialize with their element type
 * intact. The activity field is only stored.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import cn.lannenia.novel.netunit.bean.BookMarkBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookMarkListTypeToken2 extends TypeToken<List<BookMarkBean>> {
    final EBookActivity activity;

    BookMarkListTypeToken2(EBookActivity activity) {
        this.activity = activity;
    }
}
