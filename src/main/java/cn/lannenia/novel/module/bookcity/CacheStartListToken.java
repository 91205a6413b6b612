/*
 * Gson TypeToken whose getType() gives List<CacheStartBean> for parsing the saved offsets; the
 * owner field plays no part in the type.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.CacheStartBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CacheStartListToken extends TypeToken<List<CacheStartBean>> {

    final BookCityFragment2 owner;

    CacheStartListToken(BookCityFragment2 owner) {
        this.owner = owner;
    }
}
