/*
 * Reports that a chapter of a book is being read by issuing a GET with book_id and chapter_id,
 * signalling onStart(null) first and routing the outcome through ReadReportCallback.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ReadReportBean;

import java.util.Hashtable;

public class ReadReportApi {

    public static void reportReading(Context mContext, String bookId, String chapterId, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable rejects null values, so a null bookId or chapterId throws NullPointerException
        // here, before onStart is called.
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        callback.onStart(null);
        RequestHelper.requestGet(mContext, "https://api.books.example/reader/api/app/reader/reading_report", params, ReadReportBean.class, new ReadReportCallback(callback), true);
    }

}
