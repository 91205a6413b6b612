/*
 * Keeps AudioDetailActivity's swipe-refresh spinner in step with the audio detail request: onStart
 * turns it on, and onSuccess or onFail turn it off again. On success the response is stored on the
 * activity, the add-to-shelf text is set from data.in_shelf, and message 1001 is posted to the
 * activity's handler.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioDetailBean;

class AudioDetailLoadCallback implements Callbacks.StatusCallback {
    final AudioDetailActivity activity;

    AudioDetailLoadCallback(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object obj)
    {
        if(activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
        // The failure object is cast to BaseResult. Its desc, when present, becomes the toast
        // text; otherwise a fixed fallback string is shown.
        BaseResult result = (BaseResult) obj;
        if(result != null && result.desc != null)
            AppUtils.showToast(activity.context, result.desc);
        else
            AppUtils.showToast(activity.context, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25\uFF01");
    }

    @Override
    public void onStart(Object obj)
    {
        if(!activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onSuccess(Object obj)
    {
        activity.detailBean = (AudioDetailBean) obj;
        // An in_shelf of 1 disables the button and greys it, and any other value, 0 included,
        // enables it again. A null bean or null data leaves the button as it was.
        if(activity.detailBean != null && activity.detailBean.data != null)
            if(activity.detailBean.data.in_shelf == 1)
            {
                activity.addShelfText.setEnabled(false);
                activity.addShelfText.setText("\u5DF2\u52A0\u4E66\u67B6");
                activity.addShelfText.setTextColor(activity.getResources().getColor(R.color.tv_color_b3b3b3));
            } else
            {
                activity.addShelfText.setEnabled(true);
                activity.addShelfText.setText("\u52A0\u5165\u4E66\u67B6");
                activity.addShelfText.setTextColor(activity.getResources().getColor(R.color.sub_color4));
            }
        // Posted even when the bean is null, so whatever handles 1001 must cope with a null
        // detailBean.
        activity.handler.obtainMessage(1001).sendToTarget();
        if(activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
    }
}
