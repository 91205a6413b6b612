/*
 * Issues the app's catalogue, search, popup, channel and recommendation requests through
 * RequestHelper. Each method builds its parameters and passes a response class plus a matching
 * adapter callback, and returns without sending anything when its listener is null. Reads use
 * requestGet with query parameters in a Hashtable, while the two writes use sendPostRequest with a
 * Gson-serialized JSON body. Three methods call listener.onStart(null) before sending, and the two
 * recommendation methods take a ProgressCallback instead of a StatusCallback.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BookListBean;
import cn.lannenia.novel.netunit.bean.BooksBean;
import cn.lannenia.novel.netunit.bean.ChannelBean;
import cn.lannenia.novel.netunit.bean.HomeRedPointBean;
import cn.lannenia.novel.netunit.bean.NoveletteBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.PromotionBookBean;
import cn.lannenia.novel.netunit.bean.SearchBookRequestBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NovelApi {

    public static void fetchBookList(Context ctx, String sheetId, int page, Callbacks.StatusCallback listener) {
        if (null != listener) {
            // Hashtable rejects null keys and values, so sheetId must be non-null or put throws
            // NullPointerException.
            Hashtable<String, String> params = new Hashtable();
            params.put("sheet_id", sheetId);
            // The int page is turned into text by concatenation, so 3 becomes "3".
            params.put("page", page + "");
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/book/sheet/book_list", params, BooksBean.class, new BooksCallback(listener), true);
        }
    }

    public static void fetchNovelettes(Context ctx, String channel, String page, Callbacks.StatusCallback listener) {
        if (null != listener) {
            // Both page and channel arrive as strings and must be non-null for the Hashtable.
            Hashtable<String, String> params = new Hashtable();
            params.put("page", page);
            params.put("channel", channel);
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/book/short_list", params, NoveletteBean.class, new NoveletteCallback(listener), true);
        }
    }

    public static void searchBooks(Context ctx, SearchBookRequestBean bean, Callbacks.StatusCallback listener) {
        if (null != listener) {
            Hashtable<String, String> params = new Hashtable();
            // Every string field of the request bean becomes a query parameter, so each must be
            // non-null; an unset tag, for example, makes put throw.
            params.put("channel", bean.channel);
            params.put("complete_status", bean.complete_status);
            params.put("category_id", bean.category_id);
            params.put("min_word_count", bean.min_word_count);
            params.put("max_word_count", bean.max_word_count);
            params.put("tag", bean.tag);
            // page and page_size are converted to text by string concatenation.
            params.put("page", bean.page + "");
            params.put("page_size", bean.page_size + "");
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/books", params, BookListBean.class, new BookListCallback(listener), true);
        }
    }

    public static void fetchPopups(Context ctx, String location, Callbacks.StatusCallback listener) {
        if (null != listener) {
            Hashtable<String, String> params = new Hashtable<>();
            params.put("location", location);
            RequestHelper.requestGet(ctx,"https://api.bookservice.example/reader/api/app/popup/list", params, PopupBeans.class, new PopupCallback(listener), true);
        }
    }

    public static void fetchHomeRedPoint(Context ctx, Callbacks.StatusCallback listener) {
        if (null != listener) {
            // No parameter table is built for this request.
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/auth/red_point", null, HomeRedPointBean.class, new HomeRedPointCallback(listener), true);
        }
    }

    public static void receiveFreeBooks(Context ctx, List<String> bookIds, Callbacks.StatusCallback listener) {
        if (null != listener) {
            // onStart fires before the request is handed to RequestHelper, so the listener sees it
            // ahead of any onSuccess or onFail.
            listener.onStart(null);
            Map<String, Object> params = new HashMap<>();
            // Gson serializes the list as a JSON array, so ids a and b give
            // {"book_ids":["a","b"]}.
            params.put("book_ids", bookIds);
            // The JSON string is the request body and the parameter table is null.
            RequestHelper.sendPostRequest(ctx, ApiClient.TYPE_POST, "https://api.bookservice.example/reader/api/app/auth/user/free_book/receive", null, new Gson().toJson(params), false, BaseResult.class, new FreeBookReceiveCallback(listener));
        }
    }

    public static void fetchChannels(Context ctx, Callbacks.StatusCallback listener) {
        if (null != listener) {
            // onStart is reported before the GET is issued, and ChannelListCallback later ends the
            // sequence.
            listener.onStart(null);
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/category/channels", null, ChannelBean.class, new ChannelListCallback(listener), true);
        }
    }

    public static void modifyChannels(Context ctx, String idStr, Callbacks.StatusCallback listener) {
        if (null != listener) {
            listener.onStart(null);
            Map<String, Object> params = new HashMap<>();
            // The id string is posted unchanged in a one-field JSON object.
            params.put("id_str", idStr);
            RequestHelper.sendPostRequest(ctx, ApiClient.TYPE_POST, "https://api.bookservice.example/reader/api/app/category/channels/modify", null, new Gson().toJson(params), false, BaseResult.class, new ChannelModifyCallback(listener));
        }
    }

    /**
     * Takes a ProgressCallback, so results come back as onComplete or onError through
     * ShelfRecommendCallback2.
     */
    public static void fetchShelfRecommend(Context ctx, String sex, Callbacks.ProgressCallback listener) {
        if (null != listener) {
            Hashtable<String, String> params = new Hashtable();
            // The sex argument is sent under the query key type.
            params.put("type", sex);
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/recommend/rank", params, ShelfRecommentBean.class, new ShelfRecommendCallback2(listener), true);
        }
    }

    public static void fetchPromotionBooks(Context ctx, String sex, Callbacks.ProgressCallback listener) {
        if (null != listener) {
            Hashtable<String, String> params = new Hashtable();
            // The sex argument is sent as promotion_type.
            params.put("promotion_type", sex);
            RequestHelper.requestGet(ctx, "https://api.bookservice.example/reader/api/app/promotion/detail_v2", params, PromotionBookBean.class, new PromotionBookCallback(listener), true);
        }
    }
}
