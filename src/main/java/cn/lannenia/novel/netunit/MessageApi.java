/*
 * Starts GET requests for the message summary, a paged message list, read-time share data and
 * group categories. Each method returns at once on a null callback; otherwise it calls
 * onStart(null). It then hands the URL, optional parameters, target bean class and a matching
 * callback adapter to RequestHelper.requestGet, which reports back through that adapter.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GroupCateBean;
import cn.lannenia.novel.netunit.bean.MessageBean;
import cn.lannenia.novel.netunit.bean.MessageCategoryBean;
import cn.lannenia.novel.netunit.bean.ReadtimeShareBean;

import java.util.Hashtable;

public class MessageApi {

    public static void fetchMessageSummary(Context context, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/auth/msg/summary", null, MessageBean.class, new MessageSummaryCallback(callback), true);
    }

    public static void fetchMessageList(Context context, int type, int page, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        // type and page are sent as decimal strings, e.g. type 2 and page 3 give type=2 and
        // page=3.
        params.put("type", type + "");
        params.put("page", page + "");
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/auth/msg/list", params, MessageCategoryBean.class, new MessageListCallback(callback), true);
    }

    public static void fetchReadtimeShare(Context context, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/auth/read_time/share", null, ReadtimeShareBean.class, new ReadtimeShareCallback(callback), true);
    }

    public static void fetchGroupCategories(Context context, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        // Passes an empty table where the summary and share requests pass null, so this method
        // adds no query parameters either.
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/im/group/cate", new Hashtable<String, String>(), GroupCateBean.class, new GroupCateCallback(callback), true);
    }

}
