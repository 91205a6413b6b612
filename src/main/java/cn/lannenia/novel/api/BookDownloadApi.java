/*
 * Wraps two download endpoints: a check on whether a book may be downloaded and a fetch of a
 * single chapter. Both methods return immediately on a null callback and put each string argument
 * into a Hashtable as given, or as an empty string when null or empty. They map a parsed response
 * onto the shared Callback by status: 1000 goes to onSuccess, anything else to onError, and a
 * Volley error to onError with null. The two methods differ in which ResponseCallback hook carries
 * the result.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.CanLoadBookBean;
import cn.lannenia.novel.netunit.bean.DownloadBookChapterBean;

import java.util.Hashtable;

public class BookDownloadApi {
    public static void checkBookDownload(Context context, String book_id, final Callback callback) {
        if (callback == null)
            return;
        Hashtable<String, String> params = new Hashtable<>();
        // TextUtils.isEmpty guards the put, since a Hashtable rejects null values; a missing
        // book_id is therefore sent as "".
        params.put("book_id", TextUtils.isEmpty(book_id) ? "" : book_id);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/book/download/check", params, CanLoadBookBean.class, new ApiClient.ResponseCallback<CanLoadBookBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(CanLoadBookBean response) {
            }

            @Override
            public void onSuccess(CanLoadBookBean bean) {
                // checkBookDownload answers only from onSuccess; anything delivered through
                // onCache above is ignored.
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        }, true);
    }

    /**
     * Sends the requested chapter together with its neighbours' ids. A missing prev_chapter_id or
     * next_chapter_id goes out as an empty string, and chapter_order is sent as decimal text, e.g.
     * 0 becomes "0".
     */
    public static void downloadBookChapter(Context context, String book_id, String chapter_id, int chapter_order, String chapter_title, String prev_chapter_id, String next_chapter_id, final Callback callback) {
        if (callback == null)
            return;
        Hashtable<String, String> params = new Hashtable<>();
        params.put("book_id", TextUtils.isEmpty(book_id) ? "" : book_id);
        params.put("chapter_id", TextUtils.isEmpty(chapter_id) ? "" : chapter_id);
        params.put("chapter_order", "" + chapter_order);
        params.put("chapter_title", TextUtils.isEmpty(chapter_title) ? "" : chapter_title);
        params.put("prev_chapter_id", TextUtils.isEmpty(prev_chapter_id) ? "" : prev_chapter_id);
        params.put("next_chapter_id", TextUtils.isEmpty(next_chapter_id) ? "" : next_chapter_id);
        // Goes through ApiClient.getTagged with the tag "DownloadChapter" instead of
        // ApiClient.get.
        ApiClient.getTagged(context, "https://api.bookapp.example/bookapp/api/app/book/download", params, "DownloadChapter",
                DownloadBookChapterBean.class, new ApiClient.ResponseCallback<DownloadBookChapterBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onCache(DownloadBookChapterBean response) {
                        // Here the result is taken from onCache, the reverse of checkBookDownload.
                        // onSuccess below is empty, so a response delivered only through onSuccess
                        // never reaches the caller.
                        if (response.status == 1000) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onSuccess(DownloadBookChapterBean response) {
                    }
                }, true);
    }
}
