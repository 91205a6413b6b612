/*
 * Reacts to the result of an add-to-shelf request started from BookDetailActivity. A failure only
 * shows a toast. A success shows a toast, posts an AddShelfEvent on the default EventBus and locks
 * the activity's add-shelf button.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.AddShelfEvent;
import de.greenrobot.event.EventBus;

class AddShelfCallback implements Callbacks.StatusCallback {
    final BookDetailActivity activity;

    AddShelfCallback(BookDetailActivity bookdetailactivity) {
        activity = bookdetailactivity;
    }

    @Override
    public void onFail(Object obj) {
        // The failure payload is treated as a BaseResult. Its desc is shown when present; a null
        // result or null desc falls back to the fixed message.
        BaseResult result = (BaseResult) obj;
        if (result != null && result.desc != null) {
            AppUtils.showToast(activity.context, result.desc);
            return;
        } else {
            AppUtils.showToast(activity.context, "\u6DFB\u52A0\u4E66\u67B6\u5931\u8D25\uFF01");
            return;
        }
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        AppUtils.showToast(activity.context, "\u6DFB\u52A0\u4E66\u67B6\u6210\u529F\uFF01");
        EventBus.getDefault().post(new AddShelfEvent());
        // Disabling the button before relabeling and graying it keeps the same book from being
        // added twice from this screen.
        activity.addShelfButton.setEnabled(false);
        activity.addShelfButton.setText("\u5DF2\u52A0\u4E66\u67B6");
        activity.addShelfButton.setTextColor(activity.getResources().getColor(R.color.tv_color_b3b3b3));
    }
}
