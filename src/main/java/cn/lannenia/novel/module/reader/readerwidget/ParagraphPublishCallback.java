/*
 * Receives the server reply to a paragraph-flow comment and updates the reader's comment markers.
 * On success the input dialog is closed first. A positive result then bumps or creates the
 * ReadingPosition for the returned paragraph id in the adapter's comment-span list and asks the
 * adapter to redraw. A rejected result shows the server's prompt. On error the dialog stays open
 * and only a toast appears.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadingPosition;
import cn.lannenia.novel.netunit.bean.CommitParagraphResultBean;

class ParagraphPublishCallback implements Callback {

    private final ParagraphCommentDialog dialog;

    ParagraphPublishCallback(ParagraphCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        // Dismissed before the body is checked, so the dialog closes even when the reply is null
        // or rejected.
        dialog.dismiss();
        CommitParagraphResultBean bean = (CommitParagraphResultBean) t;
        String error = "发表失败";
        if (bean == null || bean.data == null) {
            ToastUtils.show(dialog.clickListener.listener.adapter.getActivity(), error);
        } else if (bean.data.result) {
            ToastUtils.show(dialog.clickListener.listener.adapter.getActivity(), "发表成功");
            boolean hasSpan = false;
            for (int i = 0; i < dialog.clickListener.listener.adapter.getCommentSpans().size(); i++) {
                ReadingPosition span = dialog.clickListener.listener.adapter.getCommentSpans().get(i);
                // Spans are matched by paragraph_id alone. The first match gains one comment and
                // the loop stops, so a counter of 3 becomes 4.
                if (span.paragraph_id == bean.data.paragraph_id) {
                    span.counter_comment = span.counter_comment + 1;
                    hasSpan = true;
                    dialog.clickListener.listener.adapter.notifyPageContentChanged();
                    break;
                }
            }
            // When no span exists for this paragraph yet, a new one is built from the book, the
            // chapter and the offsets of the count entry chosen at long-press time, starting at
            // one comment.
            if (!hasSpan) {
                ReadingPosition position = new ReadingPosition();
                position.bookId = dialog.clickListener.listener.adapter.getBookId();
                position.chapterId = dialog.clickListener.listener.page.chapter_id;
                position.paragraph_id = bean.data.paragraph_id;
                position.start = dialog.clickListener.beans.offset_start;
                position.end = dialog.clickListener.beans.offset_end;
                position.counter_comment = 1;
                dialog.clickListener.listener.adapter.getCommentSpans().add(position);
                dialog.clickListener.listener.adapter.notifyPageContentChanged();
            }
        } else {
            // A null or empty prompt_info falls back to the generic failure text.
            String msg = TextUtils.isEmpty(bean.data.prompt_info) ? error : bean.data.prompt_info;
            ToastUtils.show(dialog.clickListener.listener.adapter.getActivity(), msg);
        }
    }

    @Override
    public void onError(Object t) {
        // Unlike onSuccess, this path does not dismiss the input dialog, so it stays open for
        // another try.
        ApiResult bean = (ApiResult) t;
        if (bean != null && bean.desc != null) {
            ToastUtils.show(dialog.clickListener.listener.adapter.getActivity(), bean.desc);
        } else {
            ToastUtils.show(dialog.clickListener.listener.adapter.getActivity(), "网络出错，请重试");
        }

    }

    /**
     * No end-of-request work is needed, because the success and error paths handle all of the UI.
     */
    @Override
    public void onComplete(Object t) {

    }
}
