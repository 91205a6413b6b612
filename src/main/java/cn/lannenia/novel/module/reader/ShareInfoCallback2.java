/*
 * Stores the fetched share info on the share activity, derives a book-type ShareCompatBean from
 * it, then builds the share message. The compat bean takes the activity's bookId and chapterId,
 * plus the cover, display name and author from the response.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

/**
 * 分享信息回调
 */
class ShareInfoCallback2 implements Callbacks.StatusCallback {
    final ReaderShareActivity shareActivity;

    ShareInfoCallback2(ReaderShareActivity readerShareActivity) {
        this.shareActivity = readerShareActivity;
    }

    public void onStart(Object result) {
    }

    public void onSuccess(Object result) {
        this.shareActivity.shareInfo = (ShareInfoBean) result;
        this.shareActivity.compatInfo = new ShareCompatBean();
        this.shareActivity.compatInfo.itemId = this.shareActivity.bookId;
        // The author falls back to the announcer field when author is empty. For example, an item
        // with no author but with an announcer shows the announcer.
        if (!TextUtils.isEmpty(this.shareActivity.shareInfo.data.author)) {
            this.shareActivity.compatInfo.ItemAuthor = this.shareActivity.shareInfo.data.author;
        } else {
            this.shareActivity.compatInfo.ItemAuthor = this.shareActivity.shareInfo.data.announcer;
        }
        this.shareActivity.compatInfo.ItemCover = this.shareActivity.shareInfo.data.cover;
        this.shareActivity.compatInfo.ItemName = this.shareActivity.shareInfo.data.display_name;
        this.shareActivity.compatInfo.read_chapter_id = this.shareActivity.chapterId;
        this.shareActivity.compatInfo.ItemType = "book";
        // This runs only after both shareInfo and compatInfo have been set above.
        this.shareActivity.buildShareMessage();
    }

    /**
     * A failed request leaves shareInfo and compatInfo unchanged and builds no message.
     */
    public void onFail(Object result) {
    }
}
