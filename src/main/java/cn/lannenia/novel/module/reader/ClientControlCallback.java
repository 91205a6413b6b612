/*
 * Stores the client control response on ReadActivity. Start and failure are ignored, so
 * clientControl keeps its previous value when the request fails.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ClientControlBean;

/**
 * 控制客户端
 */
class ClientControlCallback implements Callbacks.StatusCallback {
    final ReadActivity activity;
    ClientControlCallback(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast result is stored as it is, including null.
        activity.clientControl = (ClientControlBean) obj;
    }

    @Override
    public void onFail(Object obj) {
    }
}
