/*
 * Hands a chapter-lock result to BookDirActivity.applyChaptersLock; start and failure events are
 * ignored.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ChaptersLockBean;

class ChaptersLockCallback implements Callbacks.StatusCallback {
    final BookDirActivity activity;

    ChaptersLockCallback(BookDirActivity bookdiractivity) {
        activity = bookdiractivity;
    }

    @Override
    public void onFail(Object obj) {
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        ChaptersLockBean chaplock = (ChaptersLockBean)obj;
        // Exceptions raised while applying the lock data are caught and printed here, so they do
        // not propagate out of the callback.
        try {
            activity.applyChaptersLock(chaplock);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
