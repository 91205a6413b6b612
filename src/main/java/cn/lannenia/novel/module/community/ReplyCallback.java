/*
 * Completes a reply send from CommentReplyDialog. Success closes the dialog and shows a toast. It
 * then posts a ParagraphCommentRefreshBean on the default EventBus so subscribers can reload
 * comments, and redraws the adapter. Failure leaves the dialog open and shows the server's desc or
 * a fallback message.
 */
package cn.lannenia.novel.module.community;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.util.ToastUtil;
import cn.lannenia.novel.basecomponent.common.ResponseBean;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback;
import cn.lannenia.novel.netunit.eventbean.ParagraphCommentRefreshBean;

import org.greenrobot.eventbus.EventBus;

class ReplyCallback implements RequestCallback {
    final CommentReplyDialog owner;

    ReplyCallback(CommentReplyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        owner.dismiss();
        ToastUtil.show(owner.listener.adapter.activity, "回复成功");
        EventBus.getDefault().post(new ParagraphCommentRefreshBean());
        owner.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Object o) {
        // 回复失败
        ResponseBean responseModel = (ResponseBean) o;
        // A null payload or empty desc falls back to the generic network message.
        if (responseModel != null && !TextUtils.isEmpty(responseModel.desc)) {
            ToastUtil.show(owner.listener.adapter.activity, responseModel.desc);
        } else {
            ToastUtil.show(owner.listener.adapter.activity, "网络出错，请重试");
        }
    }

    @Override
    public void onFinish(Object o) {

    }
}
