/*
 * On success, stores the response's data list as RecommentActivity's lastChapterRecs, then sends
 * message 1001 to the activity's handler, which splits the list and shows it. Start and failure do
 * nothing.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class ShelfRecommentDataCallback implements Callbacks.StatusCallback{
    final RecommentActivity activity;

    ShelfRecommentDataCallback(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void onStart(Object o) {
    }

    @Override
    public void onSuccess(Object o) {
        ShelfRecommentBean shelfRecommentBean = (ShelfRecommentBean) o;
        // The list is stored before the message is sent, so the handler always reads the new data.
        activity.lastChapterRecs = shelfRecommentBean.data;
        activity.handler.sendEmptyMessage(1001);
    }

    @Override
    public void onFail(Object o) {
    }
}
