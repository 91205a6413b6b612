/*
 * Handles the result of a request that adds the current book to the shelf, writing straight into
 * EBookActivity's fields and widgets. On success it posts a BookshelfChangedEvent on the default
 * EventBus, hides the shelf icon and restyles both add-to-shelf labels. On failure it only shows a
 * toast.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.BookshelfChangedEvent;
import de.greenrobot.event.EventBus;

class AddBookshelfCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    AddBookshelfCallback(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        AppUtils.showToast(activity.appContext, "\u52a0\u5165\u4e66\u67b6\u6210\u529f\uff01");
        EventBus.getDefault().post(new BookshelfChangedEvent());
        activity.addShelfIcon.setVisibility(View.GONE);
        // fromPosition and pendingAdFlag change only when chapter info with a chapter_user is
        // loaded. ShowAdViewTask later keeps addShelfV3Text hidden while fromPosition is 1.
        if (activity.chapterInfo != null && activity.chapterInfo.chapter_user != null) {
            activity.fromPosition = 1;
            activity.pendingAdFlag = true;
        }
        activity.addShelfV2Text.setText("\u5df2\u52a0\u4e66\u67b6");
        activity.addShelfV3Text.setText("\u5df2\u52a0\u4e66\u67b6");
        activity.addShelfV3Text.setTextColor(activity.getResources().getColor(R.color.text_color_aa9985));
        // Setting the paint flags to 0 clears every flag on the label's paint, such as any
        // underline set earlier.
        activity.addShelfV3Text.getPaint().setFlags(0);
    }

    @Override
    public void onFail(Object result) {
        BaseResult error = (BaseResult) result;
        // A null result, or one without desc, falls back to the fixed failure text.
        if (error != null && error.desc != null) {
            AppUtils.showToast(activity.appContext, error.desc);
        } else {
            AppUtils.showToast(activity.appContext, "\u52a0\u5165\u4e66\u67b6\u5931\u8d25\uff01");
        }
    }
}
