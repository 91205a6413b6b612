/*
 * Settles a like request started by StarClickListener, updating the comment bean, its count view
 * and the shared lock.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

class StarCallback implements Callback {
    final StarClickListener clickListener;

    StarCallback(StarClickListener starClickListener) {
        clickListener = starClickListener;
    }

    /**
     * The flag was flipped before the request, so success moves the count to match: 2 likes plus a
     * like gives 3, and an unlike from 0 gives -1, which is clamped to 0. The number is written
     * straight into the view, and the adapter is notified so its rows rebind.
     */
    @Override
    public void onSuccess(Object successData) {
        clickListener.clickLock[0] = false;
        if (clickListener.comment.star == 1) {
            clickListener.comment.counter_star++;
        } else {
            clickListener.comment.counter_star--;
        }
        if (clickListener.comment.counter_star < 0) {
            clickListener.comment.counter_star = 0;
        }
        clickListener.starView.setText(clickListener.comment.counter_star + "");
        clickListener.adapter.notifyDataSetChanged();
    }

    /**
     * Flips star back to its value before the tap and frees the lock without changing
     * counter_star. Shows the server's desc, or a fixed network error message when there is none.
     */
    @Override
    public void onError(Object errorMsg) {
        clickListener.clickLock[0] = false;
        clickListener.comment.star = clickListener.comment.star == 1 ? 0 : 1;
        ApiResult errorData = (ApiResult) errorMsg;
        if (errorData != null && !TextUtils.isEmpty(errorData.desc))
            ToastUtils.show(clickListener.adapter.activity, errorData.desc);
        else
            ToastUtils.show(clickListener.adapter.activity, "网络出错，请重试");
    }

    @Override
    public void onComplete(Object completeData) {

    }
}
