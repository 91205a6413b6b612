/*
 * When the operation popup closes, shows a toast sending the user to Book City's message centre to
 * collect a red packet, but only for popups of type red_packet.
 */
package cn.lannenia.novel.module.bookself;

import android.content.DialogInterface;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.bean.PopupBeans;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PopupCallback parent;
    final PopupBeans popup;

    PopupDismissListener(PopupCallback parent, PopupBeans popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Assumes data and type are non-null; PopupCallback attaches this listener only when data
        // exists.
        if (popup.data.type.equals("red_packet")) {
            AppUtils.showToast(parent.fragment.appContext,
                    "您可到“书城”—“消息中心”领取红包");
        }
    }
}
