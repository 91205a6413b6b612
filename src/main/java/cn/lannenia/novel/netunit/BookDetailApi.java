/*
 * Builds GET requests for a book's detail and for its purchase check. Each request is paired with
 * a callback that turns the parsed bean into StatusCallback events.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BookCanBuyBean;
import cn.lannenia.novel.netunit.bean.BookDetailBean;

import java.util.Hashtable;

public class BookDetailApi {

    public static void fetchBookDetail(Context ctx, String bookId, String recId, String scene, Callbacks.StatusCallback listener) {
        // With a null listener no request is sent at all.
        if (null != listener) {
            // Hashtable.put throws NullPointerException on null values, so a missing recId is sent
            // as an empty string; scene gets no such guard.
            String recIdPrams = recId == null ? "" : recId;
            Hashtable<String, String> params = new Hashtable();
            params.put("rec_id", recIdPrams);
            params.put("scene", scene);
            // bookId is placed in the path; %1s has width 1, so "42" yields .../book/42/detail.
            RequestHelper.requestGet(ctx, String.format("https://api.bookservice.example/reader/api/app/book/%1s/detail", bookId), params, BookDetailBean.class, new BookDetailCallback(listener), true);
        }
    }

    public static void checkCanBuy(Context ctx, String bookId, Callbacks.StatusCallback listener) {
        if (null != listener) {
            Hashtable<String, String> params = new Hashtable<>();
            params.put("book_id", bookId);
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/book/check_buy_book", params, BookCanBuyBean.class, new CheckBuyCallback(listener), true);
        }
    }

}
