/*
 * Loads the book's chapter list into ReadActivity. The activity's loading dialog is shown while
 * the request runs and dismissed on either outcome. On success the list is stored and
 * updateChapterList is called; on failure a toast shows the server's desc or a fixed fallback
 * message.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

/**
 * 章节列表数据
 */
class ChapterListCallback implements Callbacks.StatusCallback {
    final ReadActivity activity;
    ChapterListCallback(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onStart(Object obj) {
        // The dialog is shown only if it is not already showing, so a repeated start does not show
        // it twice.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // chapterList is replaced even when its data is null; chapters and the list view change
        // only when data is present.
        activity.chapterList = (ChapterListBean) obj;
        if (activity.chapterList.data != null) {
            activity.chapters = activity.chapterList.data;
            activity.updateChapterList();
        }
    }

    @Override
    public void onFail(Object obj) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        BaseResult result = (BaseResult) obj;
        // A null result or a result without desc falls back to the fixed message.
        if (result != null && result.desc != null)
            AppUtils.showToast(activity.appContext, result.desc);
        else
            AppUtils.showToast(activity.appContext, "数据返回有误");
    }
}
