/*
 * Fetches a book's chapter list and single chapter contents over HTTP. The chapter list callback
 * stamps every chapter with the book id, then stores the chapters and the book's new chapter total
 * in the database before passing the list on. fetchChapter takes the book id, location and rec id
 * from setBookParams, so that call must come first. It sends out_enter as 1 until the first
 * chapter response arrives, then 0.
 */
package cn.lannenia.novel.book.read.model

import com.android.volley.VolleyError
import cn.etouch.logger.Logger
import cn.lannenia.novel.App
import cn.lannenia.novel.base.model.BaseModel
import cn.lannenia.novel.basecomponent.callback.Callback
import cn.lannenia.novel.basecomponent.util.ApiClient
import cn.lannenia.novel.module.book.model.bean.Book
import cn.lannenia.novel.module.book.model.bean.BookChapter
import cn.lannenia.novel.module.reader.ReaderPreference
import cn.lannenia.novel.netunit.bean.BookChapterBean
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean
import com.lannenia.baselib.util.AppUtils
import com.lannenia.baselib.util.StringUtil
import com.lannenia.baselib.util.coroutine.Coroutine

class ChapterModel : BaseModel() {

    private var outEnter = 1   //首次获取章节时为1，之后为0
    private var bookId = ""
    private var fromLocation = ""
    private var recId = ""

    fun setBookParams(bookId:String,fromLocation:String,recId:String){
        this.bookId = bookId
        this.fromLocation = fromLocation
        this.recId = recId
    }

    fun fetchChapterList(book: Book, listener: Callback<List<BookChapter>>) {
        //更新章节并添加到数据库
        val url = String.format(
                "https://api.reader.example/reader/api/app/book/%1s/chapters_v2", book.bookId)
        // The URL uses the passed book's bookId, not the one stored by setBookParams; the %1s
        // width of 1 leaves a non-empty id unchanged, e.g. "abc" gives .../book/abc/chapters_v2.
        ApiClient.get(AppUtils.getAppContext(), url, null,
                BookChapterBean::class.java,
                BookChapterCallback(book, listener), true)
    }

    //获取章节内容
    fun fetchChapter(chapterId: String, adReportBody:String,isAvailableChapterCache: Boolean, listener: Callback<ChapterInfoV3Bean.ChapterInfoV3Beans>) {
        // With no prior setBookParams call, bookId is still "" here.
        val url: String = String.format("https://api.reader.example/reader/api/app/book/%s/chapterV4/%s", bookId, chapterId)
        val params = HashMap<String?, String?>()
        val mReaderPrefs: ReaderPreference = ReaderPreference.getInstance(AppUtils.getAppContext())
        // Sends "1" when the reader preference has auto-buy on, else "0".
        params["auto_pay"] = (if (mReaderPrefs.isAutoBuy) 1 else 0).toString() + ""
        params["out_enter"] = outEnter.toString()
        params["from_loaction"] = StringUtil.avoidEmpty(fromLocation)
        params["rec_id"] = StringUtil.avoidEmpty(recId)
        // vip and in_shelf are sent as fixed values, -1 and 1.
        params["vip"] = (-1).toString()
        params["in_shelf"] = 1.toString()
        ApiClient.request(AppUtils.getAppContext(), ApiClient.TYPE_POST, url, params,
            adReportBody, false, ChapterInfoV3Bean::class.java,
            object : ApiClient.ResponseCallback<ChapterInfoV3Bean>() {
                override fun onSuccess(response: ChapterInfoV3Bean) {
                    // Any server reply flips outEnter to 0, even one whose status is not 1000;
                    // only a Volley error leaves it at 1.
                    if (outEnter == 1) {
                        outEnter = 0
                    }
                    // Only status 1000 counts as success; any other status passes the whole
                    // response bean to onError.
                    if (response.status == 1000) {
                        listener.onSuccess(response.data)
                    } else {
                        listener.onError(response)
                    }
                }

                override fun onError(error: VolleyError) {
                    listener.onError(error)
                    Logger.log("get chapter error, " + error.message)
                }
            })
    }


    internal class BookChapterCallback(private val book: Book,private val listener: Callback<List<BookChapter>>) : ApiClient.ResponseCallback<BookChapterBean>() {

        override fun onSuccess(response: BookChapterBean) {
            // A non-1000 status or a null data list is reported as an error and nothing is
            // written.
            if (response.status != 1000 || response.data == null) {
                listener.onError(response)
                return
            }
            // Tagging, both database writes and listener.onSuccess all run inside one
            // Coroutine.async block, so the listener sees the list only after insert and update.
            Coroutine.async {
                response.data.forEach {
                    it.bookId = book.bookId
                }
                // The total becomes the size of the fetched list, e.g. 120 chapters gives 120.
                book.totalChapterCount = response.data.size
                //更新章节
                App.mDb.chapterDao().insertChapters(*(response.data.toTypedArray()))
                App.mDb.bookDao().updateBook(book)
                listener.onSuccess(response.data)
            }
        }

        override fun onError(error: VolleyError) {
            listener.onError(error)
        }

    }

}
