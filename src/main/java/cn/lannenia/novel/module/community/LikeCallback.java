/*
 * Finishes a like request started from CommentReplyDialog, and both outcomes release the row's
 * shared lock. Success moves the like count toward the new star flag and updates the dialog, the
 * row's count view and the adapter. Failure shows the server's message or a fallback toast.
 */
package cn.lannenia.novel.module.community;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.util.ToastUtil;
import cn.lannenia.novel.basecomponent.common.ResponseBean;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback;

class LikeCallback implements RequestCallback {
    final CommentReplyDialog owner;

    LikeCallback(CommentReplyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        owner.listener.clicked[0] = false;
        // star already holds the state that was sent, so with a count of 4 a like gives 5 and an
        // unlike gives 3.
        if (owner.listener.reply.star == 1) {
            owner.listener.reply.counter_star++;
        } else {
            owner.listener.reply.counter_star--;
        }
        // The clamp keeps the count from going negative: an unlike at 0 would give -1 and is reset
        // to 0.
        if (owner.listener.reply.counter_star < 0) {
            owner.listener.reply.counter_star = 0;
        }
        owner.updateStarState(owner.listener.reply.star);
        owner.listener.starCount.setText(owner.listener.reply.counter_star + "");
        owner.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Object o) {
        owner.listener.clicked[0] = false;
        // The failure payload is cast to ResponseBean; a null payload or an empty desc falls back
        // to the generic message.
        ResponseBean responseModel = (ResponseBean) o;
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
