/*
 * Receives the result of a reply-like request sent by ReplyStarClickListener. It reaches the reply
 * bean, TextView, adapter and lock flag through that listener. On success it moves the like count
 * to match the star value the listener already flipped and redraws the view. On failure it shows a
 * toast, flips star back and refreshes. Both paths clear the lock so the next tap is accepted.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.text.TextUtils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

class ReplyStarCallback implements Callback{
    final ReplyStarClickListener listener;

    ReplyStarCallback(ReplyStarClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {

        //允许重新点击
        listener.starLocked[0] =  false;
        // star already holds the new state, so the count follows it: star 0 with 3 likes becomes
        // star 1 with 4, and tapping again gives star 0 with 3.
        if (listener.reply.star == 1) {
            listener.reply.counter_star++;
            listener.starView.setTextColor(listener.replyAdapter.activity.getResources().getColor(R.color.secondary_font));
        } else {
            listener.reply.counter_star--;
            listener.starView.setTextColor(listener.replyAdapter.activity.getResources().getColor(R.color.primary_font));
        }
        // Stops a decrement from showing a negative count, for example when a starting count of 0
        // is decremented.
        if(listener.reply.counter_star<0){
            listener.reply.counter_star = 0;
        }
        listener.starView.setText("" + listener.reply.counter_star);
        // Rebinding redraws the icon from star; the text and colour set just above keep the view
        // correct until then.
        listener.replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object obj) {

        // A null result or an empty desc falls back to the fixed network-error message; the like
        // count is not touched on failure.
        ApiResult api = (ApiResult)obj;
        if (api != null && !TextUtils.isEmpty(api.desc)){
            ToastUtils.showToast(listener.replyAdapter.activity, api.desc);
        }else{
            ToastUtils.showToast(listener.replyAdapter.activity, "网络出错，请重试");
        }
        // The request failed, so put star back to the state it had before the toggle.
        if (listener.reply.star == 1) {
            listener.reply.star = 0;
        } else {
            listener.reply.star = 1;
        }
        listener.replyAdapter.notifyDataSetChanged();
        listener.starLocked[0] = false;
    }

    @Override
    public void onComplete(Object obj) {
    }
}
