/*
 * Comment input dialog for the paragraph flow. Submitting posts the text for the range chosen at
 * long-press time and hands the reply to ParagraphPublishCallback, which reads this dialog's
 * clickListener back.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;

class ParagraphCommentDialog extends CommentInputDialog {
    final ParagraphCommentClickListener clickListener;

    ParagraphCommentDialog(ParagraphCommentClickListener clickListener, Activity activity, String content) {
        super(activity, content);
        this.clickListener = clickListener;
    }

    @Override
    public void submit(String content) {
        // The end offset is passed before the start offset, and each is converted to a string by
        // concatenation.
        ParagraphCommentApi.commitParagraph(clickListener.listener.adapter.getActivity(), clickListener.listener.page.bookId, clickListener.listener.page.chapter_id, content, clickListener.beans.offset_end + "", clickListener.beans.offset_start + "", new ParagraphPublishCallback(this));
    }
}
