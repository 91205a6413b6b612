/*
 * Click handler that opens a ShareImageDialog for one book, with 1 as the dialog's last
 * constructor argument. It then closes the owner's popup and reports a click event with fixed
 * codes.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookdetail.ShareImageDialog;

class BookDetailClickListener implements View.OnClickListener {
    final ShareToGroupHelper owner;
    final String bookId, bookName, bookAuthor, bookCover;

    BookDetailClickListener(ShareToGroupHelper owner, String bookId, String bookName, String bookAuthor, String bookCover) {
        this.owner = owner;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookCover = bookCover;
    }

    @Override
    public void onClick(View view) {
        // Nothing is shown once the owner's activity is finishing, but the click is still
        // reported.
        if (!owner.activity.isFinishing()) {
            ShareImageDialog dialog = new ShareImageDialog(owner.activity,
                    bookId, bookName, bookAuthor, bookCover, 1);
            dialog.show();
            // popWindow may be null, so closing it is guarded.
            if (owner.popWindow != null) {
                owner.popWindow.dissmiss();
            }
        }
        PeacockEventReporter.reportSimpleClick("70014",
                "-1005", "", "");
    }
}
