/*
 * Handles the add-to-shelf result on the audio player screen. Success shows a toast, posts a
 * shelf-change event, sets the activity's bookMode to 1 and swaps the shelf icon to its added
 * image; failure shows the server's description or a fixed fallback text.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.ShelfChangedEvent;
import de.greenrobot.event.EventBus;

class AudioPlayAddShelfCallback implements Callbacks.StatusCallback {

    final AudioPlayActivity activity;

    AudioPlayAddShelfCallback(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        AppUtils.showToast(activity.context, "添加书架成功！");
        EventBus.getDefault().post(new ShelfChangedEvent());
        //更新UI
        activity.bookMode = 1;//代表已加入书架
        activity.addShelfIcon.setImageResource(R.mipmap.butt_media_haveaddshujia);
    }

    @Override
    public void onFail(Object object) {
        BaseResult baseResult = (BaseResult) object;
        // Checks for a null result and for a missing description before using the server text.
        if (baseResult != null && baseResult.desc != null) {
            AppUtils.showToast(activity.context, baseResult.desc);
        } else {
            AppUtils.showToast(activity.context, "添加书架失败！");
        }
    }
}
