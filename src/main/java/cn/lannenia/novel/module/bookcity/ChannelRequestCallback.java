/*
 * Handles the channel-list response. On success it stores the list on the fragment, posts 1002 so
 * the pages are built, and saves the list as JSON for later failures to fall back on. On failure
 * it shows the error and then tries that saved copy.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChannelBean;

import com.google.gson.Gson;

class ChannelRequestCallback implements Callbacks.StatusCallback {
    final BookCityFragment fragment;

    ChannelRequestCallback(BookCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object requestMethod) {

    }

    @Override
    public void onSuccess(Object object) {
        ChannelBean newsChannels = (ChannelBean) object;
        fragment.channels = newsChannels.data;
        // The message is posted before the cache write. setupPages runs later on the handler's
        // thread and reads fragment.channels as it stands then.
        fragment.handler.sendEmptyMessage(1002);
        Gson gson = new Gson();
        fragment.cacheManager.setAllCategory(gson.toJson(fragment.channels));
    }

    @Override
    public void onFail(Object object) {
        AppUtils.showError(fragment.context,object);
        fragment.loadCachedChannels();
    }
}
