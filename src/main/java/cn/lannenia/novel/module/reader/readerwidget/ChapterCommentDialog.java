/*
 * Comment input dialog for the chapter flow. Submitting posts the text for the selected paragraph
 * range and hands the reply to CommentPublishCallback, which reads this dialog's clickListener
 * back.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;

class ChapterCommentDialog extends CommentInputDialog {
    final ChapterCommentClickListener clickListener;

    ChapterCommentDialog(ChapterCommentClickListener clickListener, Activity activity, String content) {
        super(activity, content);
        this.clickListener = clickListener;
    }

    @Override
    public void submit(String content) {
        // The end offset is passed before the start offset, and each is turned into a string by
        // concatenation.
        ParagraphCommentApi.commitParagraph(clickListener.longListener.adapter.getActivity(), clickListener.longListener.page.bookId, clickListener.longListener.page.chapter_id, content, clickListener.beans.offset_end + "", clickListener.beans.offset_start + "", new CommentPublishCallback(this));
    }
}
