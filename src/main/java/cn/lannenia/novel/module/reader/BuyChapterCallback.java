/*
 * Purchase callback built by ReaderActionListener.onBuyChapter. Success shows a toast and reloads
 * activity.chapterId, which onBuyChapter has just set to the bought id, with the same flags as a
 * plain reload of the current chapter; failure does nothing.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class BuyChapterCallback
        implements Callbacks.StatusCallback {

    ReaderActionListener listener;

    BuyChapterCallback(ReaderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Object paramObject) {
    }

    @Override
    public void onSuccess(Object paramObject) {
        AppUtils.showToast(listener.activity.appContext, "购买成功！");
        listener.activity.loadChapter(listener.activity.chapterId, true, false, false);
    }

    @Override
    public void onFail(Object paramObject) {
    }
}
