/*
 * Confirmation dialog shown on leaving the reader. Confirming adds the book to the shelf,
 * dismisses the dialog, finishes the activity and reports a click event with the book id.
 * Cancelling dismisses and finishes without adding.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 * 关闭阅读页弹窗
 */
class ReaderExitDialog extends ConfirmDialog {
    final ReadActivity activity;

    ReaderExitDialog(ReadActivity activity, Activity context, String confirmText, String cancelText) {
        super(context, null, confirmText, cancelText, null);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The shelf add is called before finish so it runs while the activity is still active.
        activity.addToShelf();
        dismiss();
        activity.finish();
        // The novel_id field takes the JSON text from novelIdJson as is, so the payload is valid
        // JSON only if that text is.
        PeacockEventReporter.reportSimpleClick("70008", "-1006", "",
                String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(activity.bookId)));
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
        activity.finish();
    }
}
