/*
 * Fetches one page of a typed message list from the message API through ApiClient. It turns the
 * result into start, success or error calls on the caller's Callback. Requests carry the model's
 * logTag, which the presenter later passes back through reportTag when it clears.
 */
package cn.lannenia.novel.module.mine.message;

import com.android.volley.VolleyError;

import cn.lannenia.novel.base.model.BaseModel;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.MessageCategoryBean;
import com.lannenia.baselib.util.AppContextHolder;

import java.util.Hashtable;

/***
 * 消息数据接口
 */
public class MessageModel extends BaseModel {

    /**
     * 加载消息通知栏
     *
     * @param type     消息列表类型
     * @param page     页码
     * @param callback 数据回调
     */
    public void loadMessages(final int type, final int page, final Callback<MessageCategoryBean> callback) {
        // Without a callback the request is skipped entirely, so no onStart is sent.
        if (callback == null) {
            return;
        }

        // onStart is called before the request is queued, so the caller can react before any
        // response arrives.
        callback.onStart(null);

        Hashtable<String, String> params = new Hashtable<>();
        // Type and page are sent as string query parameters.
        params.put("type", "" + type);
        params.put("page", "" + page);

        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), "https://api.bookapp.example/bookapp/api/app/auth/msg/list", params, MessageCategoryBean.class, new ApiClient.ResponseCallback<MessageCategoryBean>() {
            @Override
            public void onError(VolleyError error) {
                // Network failures pass null to onError, while server-side failures pass the
                // response itself, so callers tell them apart by checking the argument's type.
                callback.onError(null);
            }

            @Override
            public void onSuccess(MessageCategoryBean response) {
                // Only status 1000 counts as success. Any other status, even with a parsed body,
                // goes to onError with that body.
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            // Cached responses are ignored, so only a live response reaches the callback.
            @Override
            public void onCache(MessageCategoryBean response) {
            }
        }, true);
    }
}
