/*
 * On success, stores the response's data list as RecommentActivity's bookDetailRecs and sends
 * message 1002 to the activity's handler, which splits it into groups and shows the current one.
 * Start and failure are ignored.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class ShelfRecommentSecondDataCallback implements Callbacks.StatusCallback{
    final RecommentActivity activity;

    ShelfRecommentSecondDataCallback(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        ShelfRecommentBean shelfRecommentBean = (ShelfRecommentBean) o;
        // The field must be set before the message goes out, because the handler reads it.
        activity.bookDetailRecs = shelfRecommentBean.data;
        activity.handler.sendEmptyMessage(1002);
    }

    @Override
    public void onFail(Object o) {
    }
}
