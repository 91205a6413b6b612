/*
 * Handles the result of adding a book to the shelf from the audio detail screen. Success shows a
 * toast, broadcasts a shelf change and turns the add button into a disabled grey label; failure
 * shows the server's message when there is one.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.ShelfChangedEvent;
import de.greenrobot.event.EventBus;

class AudioDetailAddShelfCallback implements Callbacks.StatusCallback {
    final AudioDetailActivity activity;

    AudioDetailAddShelfCallback(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        AppUtils.showToast(activity.context, "添加书架成功！");
        // The shelf-change event is posted via EventBus before the button state changes.
        EventBus.getDefault().post(new ShelfChangedEvent());
        // Disabling the button stops the user from sending a second add request for the same book.
        activity.addShelfText.setEnabled(false);
        activity.addShelfText.setText("已加书架");
        activity.addShelfText.setTextColor(activity.getResources().getColor(R.color.tv_color_b3b3b3));
    }

    @Override
    public void onFail(Object object) {
        BaseResult baseResult = (BaseResult) object;
        // A null result, or one without a description, falls back to the fixed failure text.
        if (baseResult != null && baseResult.desc != null) {
            AppUtils.showToast(activity.context, baseResult.desc);
        } else {
            AppUtils.showToast(activity.context, "添加书架失败！");
        }
    }
}
