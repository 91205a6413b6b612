/*
 * Click handler that opens a ShareImageDialog for one book, with 0 as the dialog's last
 * constructor argument. It then closes the owner's popup and reports a click event with fixed
 * codes.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookdetail.ShareImageDialog;

class BookDetailAltClickListener implements View.OnClickListener {
    final ShareToGroupHelper owner;
    final String bookId, bookName, bookAuthor, bookCover;

    BookDetailAltClickListener(ShareToGroupHelper owner, String bookId, String bookName, String bookAuthor, String bookCover) {
        this.owner = owner;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookCover = bookCover;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built only while the owner's activity is not finishing. The click event
        // below is reported either way.
        if (!owner.activity.isFinishing()) {
            ShareImageDialog dialog = new ShareImageDialog(owner.activity,
                    bookId, bookName, bookAuthor, bookCover, 0);
            dialog.show();
            // popWindow may be null, so closing it is guarded.
            if (owner.popWindow != null) {
                owner.popWindow.dissmiss();
            }
        }
        PeacockEventReporter.reportSimpleClick("70014",
                "-1006", "", "");
    }
}
