/*
 * Opens the share-image dialog for one book on the share activity's host activity, then logs a
 * click event. The book's id, title, author and cover are fixed when the listener is built.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookdetail.ShareImageDialog;

class BookDetailClickListener implements View.OnClickListener {
    final ReaderShareActivity shareActivity;
    final String bookId;
    final String bookTitle;
    final String bookAuthor;
    final String bookCover;

    BookDetailClickListener(ReaderShareActivity readerShareActivity, String bookId, String bookTitle, String bookAuthor, String bookCover) {
        shareActivity = readerShareActivity;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.bookAuthor = bookAuthor;
        this.bookCover = bookCover;
    }

    public void onClick(View view) {
        // The dialog is skipped while the host activity is finishing, because showing a dialog on
        // a finishing activity can fail. The click event is logged either way.
        if (!this.shareActivity.hostActivity.isFinishing()) {
            new ShareImageDialog(this.shareActivity.hostActivity, this.bookId, this.bookTitle, this.bookAuthor, this.bookCover, 1).show();
        }
        PeacockEventReporter.reportSimpleClick("70014", "-1006", "", "");
    }
}
