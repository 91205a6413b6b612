/*
 * Receives the result of a like request on the single-comment screen, sent by
 * SingleStarClickListener, whose comment bean, adapter and lock flag it reaches through the
 * listener. Success adjusts counter_star to match the already-flipped star. Failure flips star
 * back and shows a toast. Either way it clears the lock and refreshes the adapter so the row is
 * rebound.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

class SingleStarCallback implements Callback{
    final SingleStarClickListener listener;

    SingleStarCallback(SingleStarClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {

        //允许重新点击
        listener.starLocked[0] = false;

        // star holds the new state: star 1 with 7 likes becomes 8, and star 0 with 8 becomes 7.
        if (listener.comment.star == 1) {
            listener.comment.counter_star++;
        } else {
            listener.comment.counter_star--;
        }
        //防止出现负数
        if(listener.comment.counter_star<0){
            listener.comment.counter_star = 0;
        }
        // No view is touched directly here; the rebind redraws the count, icon and colour from the
        // bean.
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object obj) {
        listener.starLocked[0] = false;
        // star was flipped before the request; restore it since the server did not change.
        listener.comment.star = listener.comment.star == 1 ? 0 : 1;
        listener.adapter.notifyDataSetChanged();
        // A null result or an empty desc shows the fixed fallback message instead of the server
        // text.
        ApiResult api = (ApiResult)obj;
        if (api != null && !TextUtils.isEmpty(api.desc)){
            ToastUtils.showToast(listener.adapter.activity, api.desc);
        }else{
            ToastUtils.showToast(listener.adapter.activity, "点赞失败请稍后重试");
        }
    }

    @Override
    public void onComplete(Object obj) {
    }
}
