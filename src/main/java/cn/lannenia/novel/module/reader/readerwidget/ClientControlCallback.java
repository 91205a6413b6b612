/*
 * Stores a successful client-control response in EBookActivity.clientControl. Start and failure
 * are ignored, so a failed request leaves any earlier value in place.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ClientControlBean;

class ClientControlCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    ClientControlCallback(EBookActivity eBookActivity) {
        this.activity = eBookActivity;
    }

    @Override
    public void onStart(Object status) {
    }

    @Override
    public void onSuccess(Object result) {
        activity.clientControl = (ClientControlBean) result;
    }

    @Override
    public void onFail(Object errMsg) {
    }
}
