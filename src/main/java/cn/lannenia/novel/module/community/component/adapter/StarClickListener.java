/*
 * Handles a tap on a paragraph comment's like count: while unlocked, it locks, flips the comment's
 * star flag and sends the new value, and StarCallback finishes the update.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

class StarClickListener implements View.OnClickListener{

    final ParagraphCommentAdapter adapter;
    final boolean[] clickLock;
    final ParagraphsBean.ParagraphPreviewcommentsBean comment;
    /**
     * Kept so StarCallback can write the new count into this view directly.
     */
    final TextView starView;

    StarClickListener(ParagraphCommentAdapter adapter, boolean[] clickLock,
                      ParagraphsBean.ParagraphPreviewcommentsBean comment, TextView tv_count) {
        this.adapter = adapter;
        this.clickLock = clickLock;
        this.comment = comment;
        this.starView = tv_count;
    }

    @Override
    public void onClick(View v) {
        // A tap while a request is pending only logs and returns.
        if (clickLock[0]) {
            Log.e("onClick","被拦截了");
            return;
        }
        clickLock[0] = true;
        if (comment.star == 0) {
            comment.star = 1;
        } else {
            comment.star = 0;
        }
        // There is no book id check here; the request goes out with the adapter's chapter, book
        // and paragraph ids and the toggled star, where 1 means like and 0 means unlike.
        ParagraphCommentApi.starParagraphComment(adapter.activity, adapter.chapterId, adapter.bookId,
                comment.comment_id + "", adapter.paragraphId + "", "", comment.star + "", new StarCallback(StarClickListener.this));
    }
}
