/*
 * Settles a row star toggle. Success clears the busy flag, moves the count one step in the
 * direction of the new star value and redraws. Failure clears the flag, flips the star back and
 * shows a toast.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.net.NetRequest.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

/**
 * Changes the count only when the request succeeds. The star flag was already flipped by
 * ReplyRowStarClickListener.
 */
class StarRequestCallback implements Callback {
    final ReplyRowStarClickListener listener;
    StarRequestCallback(ReplyRowStarClickListener listener){
        this.listener=listener;
    }
    @Override
    public void onComplete(Object success) {

    }

    @Override
    public void onSuccess(Object success) {
        listener.clickBlocked[0] = false;
        // Example: with star now 1 and a count of 5 the row shows 6; with star now 0 and a count
        // of 5 it shows 4.
        if (listener.reply.star == 1) {
            //点赞+1
            listener.reply.counter_star++;
        } else {
            //点赞-1
            listener.reply.counter_star--;
        }
        listener.starView.setText(listener.reply.counter_star + "");

        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object o) {
        listener.clickBlocked[0] = false;
        listener.reply.star = listener.reply.star == 1 ? 0 : 1;
        ApiResult result = (ApiResult) o;
        // A null result or empty desc falls back to the generic network-error text.
        if (result == null || TextUtils.isEmpty(result.desc)) {
            ToastUtils.show(listener.adapter.activity, "网络出错，请重试");
        } else {
            ToastUtils.show(listener.adapter.activity, result.desc);
        }
    }
}
