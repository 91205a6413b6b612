package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.module.reader.ReaderShareDialog;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

/**
 * Opens the share dialog once the share info has loaded.
 */
class AudioPlayShareCallback implements Callbacks.StatusCallback {

    final AudioPlayActivity activity;

    AudioPlayShareCallback(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        //弹出分享弹窗
        ShareInfoBean shareInfo = (ShareInfoBean) object;
        // The current chapterId is passed as text together with the "audio" type.
        ReaderShareDialog readerShareDialog = new ReaderShareDialog(activity.activity, shareInfo, activity.chapterId + "", "audio");
        // The listener keeps this shareInfo, so a group share uses the same data the dialog
        // showed.
        readerShareDialog.setListener(new ShareActionListener(this, shareInfo));
        readerShareDialog.show();
    }

    @Override
    public void onFail(Object object) {

    }
}
