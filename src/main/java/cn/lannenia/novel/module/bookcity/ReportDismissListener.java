/*
 * Runs when ReportPopup closes. If a callback is set, it restores the window alpha to 1, undoing
 * the 0.7 dim from showAt, and then calls onHidden. Without a callback it does neither, which
 * matches showAt, as that also dims only when a callback exists.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 隐藏监听
 */

class ReportDismissListener implements PopupWindow.OnDismissListener {

    final ReportPopup owner;

    ReportDismissListener(ReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.callback != null) {
            WindowManager.LayoutParams lp = owner.activity.getWindow().getAttributes();
            lp.alpha = 1f;
            owner.activity.getWindow().setAttributes(lp);
            owner.callback.onHidden();
        }
    }
}
