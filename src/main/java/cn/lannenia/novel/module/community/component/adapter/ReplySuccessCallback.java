/*
 * Handles the reply request sent from ReplyDialog. Success closes the dialog, confirms with a
 * toast, posts a ParagraphCommentRefreshBean on the default EventBus and redraws the list. Failure
 * shows the server text or a generic message and keeps the dialog open.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.net.NetRequest.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.netunit.eventbean.ParagraphCommentRefreshBean;

import org.greenrobot.eventbus.EventBus;

class ReplySuccessCallback implements Callback {
    final ReplyDialog replyDialog;
    ReplySuccessCallback(ReplyDialog replyDialog){
        this.replyDialog=replyDialog;
    }
    @Override
    public void onComplete(Object success) {

    }

    @Override
    //回复成功
    public void onSuccess(Object success) {

        replyDialog.dismiss();
        ToastUtils.show(replyDialog.listener.adapter.activity, "回复成功");
        // No list item is added here; the posted event and notifyDataSetChanged are the only
        // refresh steps taken.
        EventBus.getDefault().post(new ParagraphCommentRefreshBean());
        replyDialog.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object o) {
        ApiResult result = (ApiResult) o;
        if (result == null || TextUtils.isEmpty(result.desc)) {
            ToastUtils.show(replyDialog.listener.adapter.activity,"网络出错，请重试");
        } else {
            ToastUtils.show(replyDialog.listener.adapter.activity, result.desc);
        }
    }
}
