/*
 * Handles a tap on a reply's like label on the single-comment screen. Taps are ignored while the
 * adapter has no bookId or while the shared flag shows a request in flight. Otherwise it locks,
 * flips the comment's star and sends the new value through CommunityCommentApi.starChapterComment;
 * SingleStarCallback completes or reverts the toggle and unlocks.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.netunit.bean.CommentsListRepliesBean;

class SingleStarClickListener implements View.OnClickListener{
    final boolean[] starLocked;
    final CommentsListRepliesBean comment;
    final ChapterSingleCommentInfoAdapter adapter;

    SingleStarClickListener(final ChapterSingleCommentInfoAdapter adapter,final boolean[] starLocked,final CommentsListRepliesBean comment) {
        this.adapter = adapter;
        this.starLocked = starLocked;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {

        // Checked before the lock, so with no bookId nothing is locked or flipped and the tap
        // simply does nothing.
        if(TextUtils.isEmpty(adapter.bookId)){
            return;
        }
        //防止快速多次点击
        if(starLocked[0]){
            Log.e("onClick","被拦截了");
            return;
        }
        starLocked[0] = true;
        // Optimistic flip: star 0 becomes 1 and any other value becomes 0, and that new value is
        // what the request sends.
        if (comment.star == 0)
            comment.star = 1;
        else
            comment.star = 0;

        // comment_id and reply_id are passed as they are, without the string conversion that
        // bookId gets.
        CommunityCommentApi.starChapterComment(adapter.activity,""+adapter.bookId, comment.comment_id, comment.star + "",adapter.chapterId,"book", comment.reply_id,new SingleStarCallback(this));
    }
}
