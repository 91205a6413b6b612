/*
 * Handles the server's answer to a paragraph comment. It always closes the input dialog and toasts
 * the outcome. On success it adds one to the comment count of the matching paragraph in the
 * adapter's paragraph position list, or adds a new position with a count of 1. The pages are then
 * redrawn so the paragraph's count marker updates.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadingPosition;
import cn.lannenia.novel.netunit.bean.CommitParagraphResultBean;

class CommentSubmitCallback implements Callback {
    final ParagraphCommentInputDialog dialog;
    CommentSubmitCallback(ParagraphCommentInputDialog dialog){
        this.dialog=dialog;

    }

    @Override
    public void onSuccess(Object obj) {
        // The dialog is dismissed before any check, so even a failed or empty response closes it.
        dialog.dismiss();
        CommitParagraphResultBean result=(CommitParagraphResultBean)obj;
        if (result == null||result.data==null) {
            ToastUtils.show(ReaderPageAdapter.getActivity(dialog.buttonListener.textListener.adapter), "发表评论失败");
            return;
        }
        if(result.data.result){
            ToastUtils.show(ReaderPageAdapter.getActivity(dialog.buttonListener.textListener.adapter),"发表评论成功");
        }else {
            ToastUtils.show(ReaderPageAdapter.getActivity(dialog.buttonListener.textListener.adapter),!TextUtils.isEmpty(result.data.prompt_info)     ?result.data.prompt_info:"发表评论失败");
            return;
        }
        // Reached only on a successful post. hasAdd records whether an existing position took the
        // increment.
        boolean hasAdd=false;

        // Linear search by paragraph_id. The first match gets +1 (for example, 3 becomes 4) and
        // the loop stops, so any later entries with the same id are left untouched.
        for (int a=0;a<ReaderPageAdapter.getParagraphPositions(dialog.buttonListener.textListener.adapter).size();a++){
            if(ReaderPageAdapter.getParagraphPositions(dialog.buttonListener.textListener.adapter).get(a).paragraph_id==result.data.paragraph_id){
                ReaderPageAdapter.getParagraphPositions(dialog.buttonListener.textListener.adapter).get(a).counter_comment=ReaderPageAdapter.getParagraphPositions(dialog.buttonListener.textListener.adapter).get(a).counter_comment+1;
                dialog.buttonListener.textListener.adapter.refreshPages();
                hasAdd=true;
                break;
            }

        }
        if(!hasAdd){

            // 先进行添加，评论数量为1
            ReadingPosition position=new ReadingPosition();
            position.paragraph_id=result.data.paragraph_id;
            position.bookId=dialog.buttonListener.textListener.page.bookId;
            position.chapterId=dialog.buttonListener.textListener.page.chapter_id;
                // The new position's range comes from the count entry the popup was opened for.
                position.start= dialog.buttonListener.beans.offset_start;
                position.end= dialog.buttonListener.beans.offset_end;

            position.counter_comment=1;
            ReaderPageAdapter.getParagraphPositions(dialog.buttonListener.textListener.adapter).add(position);

            dialog.buttonListener.textListener.adapter.refreshPages();
        }
    }

    @Override
    public void onError(Object o) {
        ApiResult apiResult=(ApiResult)o;
        // Unlike the chapter dialog, this check lets an empty but non-null desc through, and it is
        // shown as is.
        if(apiResult!=null&&apiResult.desc!=null){
            ToastUtils.show(ReaderPageAdapter.getActivity(dialog.buttonListener.textListener.adapter),apiResult.desc);
        }else
        {
            ToastUtils.show(ReaderPageAdapter.getActivity(dialog.buttonListener.textListener.adapter),"网络出错，请重试");
        }
    }

    @Override
    public void onComplete(Object o) {

    }
}
