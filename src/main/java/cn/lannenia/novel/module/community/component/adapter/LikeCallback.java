/*
 * Finishes a comment like request started by LikeClickListener, reading and updating the same bean
 * and lock that listener holds.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

class LikeCallback implements Callback {
    final LikeClickListener clickListener;

    LikeCallback(LikeClickListener likeClickListener) {
        clickListener = likeClickListener;
    }

    /**
     * The star flag was already flipped before the request, so success only moves the count to
     * match: 4 likes plus a new like gives 5, and an unlike from 0 gives -1, which is clamped back
     * to 0. Releasing the lock first lets the next tap through, and notifyDataSetChanged rebinds
     * the rows to show the new count.
     */
    @Override
    public void onSuccess(Object successData) {
        clickListener.clickLock[0] = false;
        if (clickListener.bean.star == 1) {
            clickListener.bean.counter_star++;
        } else {
            clickListener.bean.counter_star--;
        }
        if (clickListener.bean.counter_star < 0) {
            clickListener.bean.counter_star = 0;
        }
        clickListener.adapter.notifyDataSetChanged();
    }

    /**
     * Reverts the optimistic toggle by flipping star back while leaving counter_star untouched,
     * then shows the server's desc when present, else a fixed retry message.
     */
    @Override
    public void onError(Object errorMsg) {
        clickListener.clickLock[0] = false;
        clickListener.bean.star = clickListener.bean.star == 1 ? 0 : 1;
        clickListener.adapter.notifyDataSetChanged();
        ApiResult errorData = (ApiResult) errorMsg;
        if (errorData != null && !TextUtils.isEmpty(errorData.desc))
            ToastUtils.show(clickListener.adapter.activity, errorData.desc);
        else
            ToastUtils.show(clickListener.adapter.activity, "点赞失败请稍后重试");
    }

    @Override
    public void onComplete(Object completeData) {

    }
}
