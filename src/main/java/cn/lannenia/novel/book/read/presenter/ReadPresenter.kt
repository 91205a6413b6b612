/*
 * Prepares the reader for one book. attachKey stores the ids and passes them to ChapterModel, then
 * initData runs initBook inside Coroutine.async. initBook loads or creates the Book row and syncs
 * ReadBook's chapter count. It then either reuses the book already open in ReadBook or opens it.
 * With no stored chapters it fetches the list, and ChapterListListener refreshes ReadBook. clear
 * passes the model's tag to reportTag.
 */
package cn.lannenia.novel.book.read.presenter

import cn.lannenia.novel.App
import cn.lannenia.novel.app.lifecycle.Clearable
import cn.lannenia.novel.basecomponent.callback.Callback
import cn.lannenia.novel.book.read.model.ChapterModel
import cn.lannenia.novel.book.read.view.ReadView
import cn.lannenia.novel.module.book.model.bean.Book
import cn.lannenia.novel.module.book.model.bean.BookChapter
import cn.lannenia.novel.service.reading.ReadBook
import com.lannenia.baselib.util.coroutine.Coroutine

class ReadPresenter(private val view: ReadView) : Clearable {

    private var mModel = ChapterModel()
    var mIsInitFinish:Boolean = false//是否初始化完毕
    private var mBookId = ""
    private var mChapterId = ""

    private fun initBook() {
        var book = App.mDb.bookDao().getBook(mBookId)
        // Ads are enabled only when the book was already in the database, before any insert below.
        ReadBook.setAdsEnabled(book != null)
        if (book == null) {
            //书籍加入数据库
            book = Book(mBookId)
            App.mDb.bookDao().insertBook(book)
        }
        ReadBook.setChapterCount(App.mDb.chapterDao().countChapters(book.bookId))
        val currentBook = ReadBook.book
        // The same book is already open, so openBook is skipped and only the current page is
        // redrawn if a chapter is loaded.
        if (currentBook?.bookId == mBookId) {
            mIsInitFinish = true
            ReadBook.initAdLoader(book)
            if (ReadBook.getChapterCount() == 0) {
                loadChapterList(book)
            } else {//打开章节逻辑
                if (ReadBook.getCurChapter() != null) {
                    val pageListener = ReadBook.getPageListener()
                    pageListener?.updateContent(resetPage = false)
                }
            }
        } else {
            ReadBook.openBook(book)
            mIsInitFinish = true
            if (ReadBook.getChapterCount() == 0) {
                loadChapterList(book)
            } else {
                // Clamps a saved index past the end, e.g. index 150 with 120 chapters becomes 119.
                if (ReadBook.getChapterIndex() > ReadBook.getChapterCount() - 1) {
                    ReadBook.setChapterIndex(ReadBook.getChapterCount() - 1)
                }
                ReadBook.reloadChapters(true)
            }
            // saveRead runs only for a book that existed before this call, through the ads flag
            // set above.
            if (ReadBook.isAdsEnabled()) {
                ReadBook.saveRead()
            }
        }
    }

    private fun loadChapterList(book: Book, listener: ((List<BookChapter>) -> Unit)? = null) {
        mModel.fetchChapterList(book, ChapterListListener(listener))
    }

    internal class ChapterListListener(private val listener: ((List<BookChapter>) -> Unit)?) : Callback<List<BookChapter>> {

        /**
         * With no listener, the default path updates ReadBook's count and reloads chapters; a
         * supplied listener gets the raw list instead.
         */
        override fun onSuccess(obj: List<BookChapter>) {
            if (listener == null) {
                ReadBook.setChapterCount(obj.size)
                ReadBook.setChapterTitleAndRefresh(null)
                ReadBook.reloadChapters(true)
            } else {
                listener.invoke(obj)
            }
        }


        override fun onError(error: Any?) {
            // Any failure, from the network or a non-1000 status, shows a failed-catalog title.
            ReadBook.setChapterTitleAndRefresh("加载目录失败")
        }
    }

    fun attachKey(bookId: String, chapterId: String,fromLocation:String,recId:String) {
        mModel.setBookParams(bookId, fromLocation,recId)
        mBookId = bookId
        mChapterId = chapterId
    }

    override fun clear() {
        mModel.reportTag()
    }

    fun initData() {
        Coroutine.async {
            initBook()
        }
    }

    fun removeFromBookshelf(callback: (() -> Unit)?) {
        // Deletes ReadBook.book, not mBookId. If it is null, nothing is deleted, yet the callback
        // still runs on success.
        mModel.execute {
            val book = ReadBook.book
            book?.let { App.mDb.bookDao().deleteBook(it) }
        }.onSuccess { callback?.invoke() }
    }
}
