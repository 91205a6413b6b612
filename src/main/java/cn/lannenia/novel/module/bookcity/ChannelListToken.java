/*
 * Gson type token for ArrayList<ChannelBean.ChannelBeans>. loadCachedChannels uses it to parse the
 * saved channel JSON.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.ChannelBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ChannelListToken extends TypeToken<ArrayList<ChannelBean.ChannelBeans>> {
    final BookCityFragment fragment;

    ChannelListToken(BookCityFragment fragment) {
        this.fragment=fragment;
    }
}
