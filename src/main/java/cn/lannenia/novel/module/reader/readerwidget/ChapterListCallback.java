/*
 * Handles the chapter list request. It shows the loading dialog only if it is not already showing,
 * and on success stores the result in chapterList. When data is present, it copies that into
 * chapterBeans and opens the chapter popup. On failure it shows the server's desc or a fixed
 * message and finishes the activity two seconds later through FinishActivityTask.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

class ChapterListCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    ChapterListCallback(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object result) {
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.chapterList = (ChapterListBean) result;
        // A null data field leaves chapterBeans unchanged and the popup unopened.
        if (activity.chapterList.data != null) {
            activity.chapterBeans = activity.chapterList.data;
            activity.showChapterPopup();
        }
    }

    @Override
    public void onFail(Object result) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        BaseResult error = (BaseResult) result;
        if (error != null && error.desc != null) {
            AppUtils.showToast(activity.appContext, error.desc);
        } else {
            AppUtils.showToast(activity.appContext, "\u6570\u636e\u8fd4\u56de\u6709\u8bef");
        }
        // The 2000 ms delay leaves the toast on screen for two seconds before the activity
        // finishes.
        activity.uiHandler.postDelayed(new FinishActivityTask(this), 2000L);
    }
}
