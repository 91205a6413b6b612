/*
 * When share info arrives, opens a ReaderShareDialog for the activity's current chapter as a book
 * share and attaches a ShareDialogListener that holds the same ShareInfoBean. Start and failure do
 * nothing, so a failed request shows no dialog.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.module.reader.ReaderShareDialog;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

class ShareInfoCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    ShareInfoCallback(EBookActivity eBookActivity) {
        this.activity = eBookActivity;
    }

    @Override
    public void onStart(Object status) {
    }

    @Override
    public void onSuccess(Object result) {
        ShareInfoBean shareInfo = (ShareInfoBean) result;
        ReaderShareDialog dialog = new ReaderShareDialog(activity.hostActivity, shareInfo,
                activity.chapterId, "book");
        dialog.setListener(new ShareDialogListener(this,shareInfo));
        dialog.show();
    }

    @Override
    public void onFail(Object errMsg) {
    }
}
