/*
 * Status callback for saving the channel order. On success it serializes the activity's current
 * channel list with Gson, stores that JSON through the activity's preferences, then sends message
 * 1001 so the handler closes the screen with RESULT_OK. Start and failure do nothing, so the
 * screen stays open when the save fails.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

import com.google.gson.Gson;

class ChannelSaveCallback implements Callbacks.StatusCallback {
    final CategoryChannelActivity activity;

    ChannelSaveCallback(CategoryChannelActivity activity) {
        this.activity = activity;
    }

    @Override // cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback
    public void onStart(Object status) {
    }

    @Override // cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback
    public void onSuccess(Object status) {
        Gson gson = new Gson();
        this.activity.preferences.saveChannelJson(gson.toJson(this.activity.channelList));
        this.activity.handler.sendEmptyMessage(1001);
    }

    @Override // cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback
    public void onFail(Object status) {
    }
}
