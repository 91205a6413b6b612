/*
 * Bridges ShareDialog's share listener to BookDetailActivity. Each request builds a
 * ShareToGroupHelper2 from the bean, the activity and its contentContainer, then calls shareBook.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.module.bookself.ShareToGroupHelper2;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;

class ShareCallback implements ShareDialog.OnShareListener {
    final BookDetailActivity activity;

    ShareCallback(BookDetailActivity bookdetailactivity) {
        activity = bookdetailactivity;
    }

    @Override
    public void onShare(ShareCompatBean sharecompatbean) {
        (new ShareToGroupHelper2(sharecompatbean, activity.activity, activity.contentContainer)).shareBook();
    }
}
