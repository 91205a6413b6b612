/*
 * Handler for the bookshelf fragment, bound to the looper of the thread that constructs it.
 * Message 1001 renders the shelf list and 1003 updates the recent-reading header; any other code
 * is ignored.
 */
package cn.lannenia.novel.module.bookself;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BookShelfHandler extends Handler {
    final BookShelfFragment fragment;

    BookShelfHandler(BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // The bean, the adapter and the list must all be set, so a message arriving before
                // the adapter exists is dropped.
                if (fragment.bookShelfBean != null && fragment.shelfAdapter != null && fragment.shelfBeans != null) {
                    fragment.showBooks(fragment.shelfBeans);
                }
                break;
            case 1003:
                // With no last-read entry the header is hidden. A null chapter_title still shows
                // the header but leaves its old text.
                if (fragment.lastReadBean != null) {
                    fragment.headLayout.setVisibility(View.VISIBLE);
                    if (fragment.lastReadBean.chapter_title != null) {
                        fragment.readChapterText.setText("最近阅读 " + fragment.lastReadBean.display_name + " " + fragment.lastReadBean.chapter_title);
                    }
                } else {
                    fragment.headLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
