/*
 * Settles a star toggle made from ReplyDialog. On success it moves the count, restyles the dialog
 * and redraws the row. On failure it reverts the star and shows a message.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.net.NetRequest.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

class ReplyDialogStarCallback implements Callback {
    final ReplyDialog replyDialog;
    ReplyDialogStarCallback(ReplyDialog replyDialog){
        this.replyDialog=replyDialog;
    }
    @Override
    public void onComplete(Object success) {

    }

    @Override
    //点赞成功
    public void onSuccess(Object success) {
        // The busy flag is cleared first, so the next toggle from the row or the dialog is
        // accepted.
        replyDialog.listener.clickBlocked[0] = false;
        if (replyDialog.listener.reply.star == 1) {
            //点赞+1
            replyDialog.listener.reply.counter_star++;
        } else {
            //点赞-1
            replyDialog.listener.reply.counter_star--;
        }

        // Floors the count at zero. For example, unstarring at a count of 0 gives -1 here, which
        // is reset to 0.
        if (replyDialog.listener.reply.counter_star < 0) {
            replyDialog.listener.reply.counter_star = 0;
        }
        replyDialog.updateModeStyle(replyDialog.listener.reply.star);
        replyDialog.listener.starView.setText(replyDialog.listener.reply.counter_star + "");
        replyDialog.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object o) {
        replyDialog.listener.clickBlocked[0] = false;
        // Undoes the flip made before sending, for example 1 back to 0, and leaves the count
        // untouched.
        replyDialog.listener.reply.star = replyDialog.listener.reply.star == 1 ? 0 : 1;
        //点赞失败
        ApiResult result = (ApiResult) o;
        // A null result or empty desc shows a generic network-error toast; otherwise the server's
        // text is shown.
        if (result == null || TextUtils.isEmpty(result.desc)) {
            ToastUtils.show(replyDialog.listener.adapter.activity,"网络出错，请重试");
        } else {
            ToastUtils.show(replyDialog.listener.adapter.activity, result.desc);
        }
    }
}
