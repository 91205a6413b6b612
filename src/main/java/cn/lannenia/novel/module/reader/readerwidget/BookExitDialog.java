/*
 * Exit prompt for EBookActivity. Confirming adds the book to the bookshelf, dismisses the dialog,
 * finishes the activity and reports a click with the book id. Cancelling only dismisses and
 * finishes, so both choices leave the reader.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.reader.ConfirmDialog;

class BookExitDialog extends ConfirmDialog {
    final EBookActivity activity;

    BookExitDialog(EBookActivity activity, Activity hostActivity, String message, String tips) {
        super(hostActivity, message, tips);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.addToBookshelf();
        dismiss();
        activity.finish();
        // bookId is written into the JSON as its plain string form, without quotes.
        PeacockEventReporter.reportSimpleClick("70008", "-1006", "", String.format("{\"novel_id\":%1s}", activity.bookId));
    }

    @Override
    public void cancel() {
        super.cancel();
        dismiss();
        activity.finish();
    }
}
