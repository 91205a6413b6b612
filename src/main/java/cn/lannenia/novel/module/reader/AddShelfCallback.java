/*
 * Network status callback for the reader's add-to-shelf request. On success it tells the user,
 * broadcasts an AddShelfEvent and hides the add-shelf icon and the page adapter's prompt. On
 * failure it only shows a toast.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.AddShelfEvent;
import de.greenrobot.event.EventBus;

class AddShelfCallback
        implements Callbacks.StatusCallback {

    ReadActivity activity;

    AddShelfCallback(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object paramObject) {
    }

    @Override
    public void onSuccess(Object paramObject) {
        AppUtils.showToast(activity.appContext, "加入书架成功！");
        EventBus.getDefault().post(new AddShelfEvent());
        activity.addShelfIcon.setVisibility(View.GONE);
        if (activity.pageAdapter != null) {
            activity.pageAdapter.setAddShelfHidden(true);
            activity.pageAdapter.refreshAddShelf();
        }
        // State 1 is the value ReaderActionListener.onOpenChapter checks to keep the add-shelf
        // banner hidden on later chapters.
        activity.addShelfState = 1;
    }

    @Override
    public void onFail(Object paramObject) {
        BaseResult result = (BaseResult) paramObject;
        // The server's description text is shown when present; a null result or null description
        // falls back to the generic failure toast.
        if ((result != null) && (result.desc != null)) {
            AppUtils.showToast(activity.appContext, result.desc);
            return;
        }
        AppUtils.showToast(activity.appContext, "加入书架失败！");
    }
}
