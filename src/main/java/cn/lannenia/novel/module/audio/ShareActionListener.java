/*
 * Runs the extra share action of the audio share dialog. It builds a ShareCompatBean from the
 * fetched share info and the player's current book and chapter, passes it to ShareToGroupHelper2,
 * then reports the click.
 */
package cn.lannenia.novel.module.audio;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookself.ShareToGroupHelper2;
import cn.lannenia.novel.module.reader.ReaderShareDialog;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

class ShareActionListener implements ReaderShareDialog.OnPyClickListener {
    final AudioPlayShareCallback callback;
    final ShareInfoBean shareInfo;

    ShareActionListener(AudioPlayShareCallback callback, ShareInfoBean shareInfo) {
        this.callback = callback;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onPyClick() {
        ShareCompatBean shareCompatBean = new ShareCompatBean();
        // Book and chapter ids are read from the activity at click time, not when the listener was
        // created.
        shareCompatBean.itemId = callback.activity.bookId;
        // TextUtils.isEmpty is true for null and for an empty string, so either one falls back to
        // the announcer.
        if (!TextUtils.isEmpty(shareInfo.data.author)) {
            shareCompatBean.ItemAuthor = shareInfo.data.author;
        } else {
            shareCompatBean.ItemAuthor = shareInfo.data.announcer;
        }
        shareCompatBean.ItemCover = shareInfo.data.cover;
        shareCompatBean.ItemName = shareInfo.data.display_name;
        shareCompatBean.read_chapter_id = callback.activity.chapterId + "";
        shareCompatBean.ItemType = "audio";
        ShareToGroupHelper2 shareToGroupHelper2 = new ShareToGroupHelper2(shareCompatBean, callback.activity.activity, callback.activity.shareListener);
        shareToGroupHelper2.shareBook();
        PeacockEventReporter.reportSimpleClick("70015", "-1030", "", "");
    }
}
