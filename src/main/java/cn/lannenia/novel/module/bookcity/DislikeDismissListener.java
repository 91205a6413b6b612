/*
 * Runs when the dislike popup closes. If a callback is set, it restores the activity window to
 * full opacity, undoing the dimming from showAt, and then notifies onDismissed.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DislikeDismissListener implements PopupWindow.OnDismissListener {
    final DislikePopup popup;

    DislikeDismissListener(DislikePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (this.popup.listener != null) {
            WindowManager.LayoutParams localLayoutParams = this.popup.activity.getWindow().getAttributes();
            localLayoutParams.alpha = 1.0f;
            this.popup.activity.getWindow().setAttributes(localLayoutParams);
            this.popup.listener.onDismissed();
        }
    }
}
