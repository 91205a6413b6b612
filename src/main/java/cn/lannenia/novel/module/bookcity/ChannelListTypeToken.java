/*
 * Gson type token that captures ArrayList of channel entries, so a saved channel JSON array can be
 * parsed back with its element type intact.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.ChannelBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ChannelListTypeToken extends TypeToken<ArrayList<ChannelBean.ChannelBeans>> {
    final CategoryChannelActivity activity;

    ChannelListTypeToken(CategoryChannelActivity activity) {
        this.activity = activity;
    }
}
