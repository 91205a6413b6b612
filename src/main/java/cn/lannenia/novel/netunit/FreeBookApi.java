/*
 * Issues the two free-book queries: candidate books for a channel, and whether the user has
 * already received one. Both return silently on a null callback, call onStart, and send a GET
 * whose reply is parsed and forwarded by a dedicated handler.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.CheckHasReceiveBean;
import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;

import java.util.Hashtable;

public class FreeBookApi {

    /**
     * 获取用户限免小说
     */
    public static void getFreeBookCandidates(Context context,
                                             String channel,
                                             Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable refuses null values, so a null channel throws NullPointerException before
        // onStart is reached.
        params.put("channel", channel);
        callback.onStart(null);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/user/free_book/candidates", params, FreeBooksV2Bean.class, new FreeBooksCallback(callback), true);
    }

    /**
     * 检查是否领取过限免小说
     */
    public static void checkFreeBookReceived(Context context,
                                             Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        // No query parameters are sent; the params argument is null.
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/user/free_book/check", null, CheckHasReceiveBean.class, new CheckReceiveCallback(callback), true);
    }
}
