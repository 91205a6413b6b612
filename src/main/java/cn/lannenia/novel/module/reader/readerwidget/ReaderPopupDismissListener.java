/*
 * When the popup it is attached to is dismissed, hides both the top and bottom toolbars of the
 * activity.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;
import android.widget.PopupWindow;

class ReaderPopupDismissListener implements PopupWindow.OnDismissListener {
    final EBookActivity activity;

    ReaderPopupDismissListener(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.bottomBar.setVisibility(View.GONE);
        activity.topBar.setVisibility(View.GONE);
    }
}
