/*
 * Gson type token for ArrayList<ChannelBean.ChannelBeans>. onActivityResult uses it to parse the
 * channels again after the category editor returns.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.ChannelBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ChannelListTokenRestore extends TypeToken<ArrayList<ChannelBean.ChannelBeans>> {
    final BookCityFragment fragment;

    ChannelListTokenRestore(BookCityFragment fragment) {
        this.fragment=fragment;
    }
}
