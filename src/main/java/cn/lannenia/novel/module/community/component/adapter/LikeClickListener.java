/*
 * Handles a tap on a comment's like count by flipping the bean's star flag at once and sending the
 * new value to the server, with LikeCallback settling the count or undoing the flip.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.netunit.bean.InvitationCommentListBean;

class LikeClickListener implements View.OnClickListener{

    final InvitationCommentAdapter adapter;
    final boolean[] clickLock;
    final InvitationCommentListBean bean;

    LikeClickListener(InvitationCommentAdapter adapter, boolean[] clickLock, InvitationCommentListBean bean) {
        this.adapter = adapter;
        this.clickLock = clickLock;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // With no book id nothing happens, and nothing is locked or toggled.
        if(TextUtils.isEmpty(adapter.bookId))
            return;
        if (clickLock[0]) {
            Log.e("onClick","被拦截了");
            return;
        }
        // Stays locked until LikeCallback answers with success or error, so rapid taps send only
        // one request.
        clickLock[0] = true;
        if (bean.star == 0) {
            bean.star = 1;
        } else {
            bean.star = 0;
        }
        // Sends the already-toggled value, so 1 asks to like and 0 asks to unlike.
        CommunityApi.starComment(adapter.activity, bean.comment_id + "", bean.star + ""
                , adapter.bookId, "book", adapter.source,
                new LikeCallback(LikeClickListener.this));
    }
}
