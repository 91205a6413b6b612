/*
 * Input dialog for a paragraph comment. submit sends the text with the book, the chapter and the
 * quoted range held by the button listener, and CommentSubmitCallback handles the reply.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;

class ParagraphCommentInputDialog extends CommentInputDialog {

    final CommentButtonClickListener buttonListener;
    ParagraphCommentInputDialog(CommentButtonClickListener buttonListener, Activity activity, String quote){
        super(activity, quote);
        this.buttonListener=buttonListener;

    }

    @Override
    public void submit(String content) {
        // The offsets are converted to strings and passed end first, then start.
        ParagraphCommentApi.commitParagraph(ReaderPageAdapter.getActivity(buttonListener.textListener.adapter),buttonListener.textListener.page.bookId,buttonListener.textListener.page.chapter_id,content
                ,buttonListener.beans.offset_end
                +"",buttonListener.beans.offset_start+"",new CommentSubmitCallback(this));
    }
}
