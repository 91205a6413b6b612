/*
 * Completes a like request sent by StarClickListener from a row's like view; both outcomes release
 * the shared lock. On success the count moves up when the new star flag is 1 and down otherwise,
 * then the row view and adapter are updated. On failure the flag is flipped back and the adapter
 * redraws before a toast.
 */
package cn.lannenia.novel.module.community;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.util.ToastUtil;
import cn.lannenia.novel.basecomponent.common.ResponseBean;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback;

class StarCallback implements RequestCallback {
    final StarClickListener listener;

    StarCallback(StarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        // Releasing the lock first lets the next tap on either the like view or the reply dialog
        // through.
        listener.clicked[0] = false;
        // Example: star 1 with count 7 gives 8; star 0 with count 7 gives 6.
        if (listener.reply.star == 1) {
            listener.reply.counter_star++;
        } else {
            listener.reply.counter_star--;
        }
        listener.starCount.setText(listener.reply.counter_star + "");
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Object o) {
        listener.clicked[0] = false;
        // Restore the like state that was flipped before the request was sent.
        listener.reply.star = listener.reply.star == 1 ? 0 : 1;
        // The redraw rebinds rows, so the like icon and colour follow the restored flag.
        listener.adapter.notifyDataSetChanged();
        ResponseBean responseModel = (ResponseBean) o;
        if (responseModel != null && !TextUtils.isEmpty(responseModel.desc)) {
            ToastUtil.show(listener.adapter.activity, responseModel.desc);
        } else {
            ToastUtil.show(listener.adapter.activity, "网络出错，请重试");
        }
    }

    @Override
    public void onFinish(Object o) {

    }
}
