/*
 * Handles the result of a chapter purchase. On success it shows a toast, flags navigation and
 * reloads chapter info. The start and failure callbacks do nothing.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class BuyChapterCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    BuyChapterCallback(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        AppUtils.showToast(activity.appContext, "\u8d2d\u4e70\u6210\u529f\uff01");
        // With chapterNavigating set, the cover posters call openChapter instead of
        // refreshChapter.
        activity.chapterNavigating = true;
        activity.loadChapterInfo();
        activity.needReload = true;
    }

    @Override
    public void onFail(Object result) {
    }
}
