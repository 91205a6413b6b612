/*
 * When the popup dialog closes, by tapping the image, the close button or outside it, a
 * "red_packet" popup shows a toast telling where the red packet can be collected. beans.data.type
 * must not be null, because equals is called on it.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.DialogInterface;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.bean.PopupBeans;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PopupRequestCallback callback;
    final PopupBeans beans;

    PopupDismissListener(PopupRequestCallback callback, PopupBeans beans) {
        this.callback = callback;
        this.beans = beans;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (beans.data.type.equals("red_packet")) {
            AppUtils.showToast(callback.fragment.context, "您可到“书城”—“消息中心”领取红包");
        }
    }
}
