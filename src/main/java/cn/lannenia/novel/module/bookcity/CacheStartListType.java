/*
 * A Gson TypeToken subclass that keeps the generic type List<CacheStartBean> available for
 * deserialization, and also holds a BookCityFragment2 reference.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.CacheStartBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CacheStartListType extends TypeToken<List<CacheStartBean>> {
    final BookCityFragment2 fragment;

    CacheStartListType(BookCityFragment2 f) {
        this.fragment = f;
    }
}
