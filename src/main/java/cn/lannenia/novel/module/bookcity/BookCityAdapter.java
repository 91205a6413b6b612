package cn.lannenia.novel.module.bookcity;

import android.content.Context;

import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;

import java.util.List;

/**
 * The free-book grid with its select marks, under the name the custom book selection screen uses.
 */
public class BookCityAdapter extends FreeBooksAdapter {

    public BookCityAdapter(Context context, List<FreeBooksV2Bean.FreeBooksV2Beans> list) {
        super(context, list);
    }
}
