/*
 * Wraps three book-comment endpoints: a group-membership check, posting a chapter comment, and
 * fetching a page of chapter comments. Each static method returns at once if the callback is null.
 * Otherwise it builds either query parameters or a JSON body and hands the request to ApiClient
 * with an anonymous ResponseCallback. That callback forwards a parsed bean whose status is 1000 to
 * Callback.onSuccess and any other bean to Callback.onError. A Volley error reaches onError with
 * null, so callers must accept a null argument there. No state is kept between calls.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.CheckGroupBean;
import cn.lannenia.novel.netunit.bean.CommentListBean;
import cn.lannenia.novel.netunit.bean.CommentRequestBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCommentApi {

    //检查用户是否在群组中
    public static void checkUserInGroup(Context context,String item_id, String item_type, final Callback callback){
        if (callback == null)
            return;
        // Null or empty arguments are sent as empty strings, because Hashtable.put throws
        // NullPointerException on a null value.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("item_id", TextUtils.isEmpty(item_id) ? "" : item_id);
        params.put("item_type", TextUtils.isEmpty(item_type) ? "" : item_type);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/im/group/user_in_group/check", params, CheckGroupBean.class, new ApiClient.ResponseCallback<CheckGroupBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            // Responses delivered through onCache are dropped here, so only onSuccess and onError
            // reach the caller.
            @Override
            public void onCache(CheckGroupBean response) {
            }

            @Override
            public void onSuccess(CheckGroupBean bean) {
                if(bean.status==1000){
                    callback.onSuccess(bean);
                }
                else{
                    callback.onError(bean);
                }

            }
        },true);
    }

    //发帖
    public static void postBookChapterComment(Context context, CommentRequestBean mData,final Callback callback){
        if (callback == null)
            return;
        // onComplete fires before the body is even built, so it marks the start of the call, not
        // the server's reply; the later onSuccess or onError carries the real outcome.
        callback.onComplete(null);
        // Fields are copied from mData into the JSON body. A JSONException is only printed, and
        // the request still goes out with whatever keys were written before it.
        JSONObject object = new JSONObject();
        try {
            object.put("book_id",mData.book_id);
            object.put("book_type",mData.book_type);
            object.put("chapter_id",mData.chapter_id);
            object.put("chapter_order",mData.chapter_order);
            object.put("chapter_title",mData.chapter_title);
            object.put("content",mData.content);
            object.put("to_circle",mData.to_circle);
            object.put("to_group",mData.to_group);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is posted as the request body with a null parameter table; the reply is
        // parsed as a plain ApiResult.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/book_chapter/comment", null,
                object.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onCache(ApiResult response) {
                    }

                    @Override
                    public void onSuccess(ApiResult bean) {
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        }else {
                            callback.onError(bean);
                        }
                    }
                });
    }

    /**
     * Fetches one page of a book's chapter comments. Unlike postBookChapterComment, it does not
     * call onComplete before sending.
     */
    public static void getChapterCommentList(Context context, String book_id, String book_type, int page, final Callback callback) {
        if (callback == null)
            return;
        Hashtable<String, String> params = new Hashtable<>();
        params.put("book_id", TextUtils.isEmpty(book_id) ? "" : book_id);
        params.put("book_type", TextUtils.isEmpty(book_type) ? "" : book_type);
        // page is turned into its decimal text by string concatenation, e.g. 2 becomes "2"; no
        // range check is made here.
        params.put("page", "" + page);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/book_chapter/comment/list", params, CommentListBean.class, new ApiClient.ResponseCallback<CommentListBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(CommentListBean response) {
            }

            @Override
            public void onSuccess(CommentListBean bean) {
                if(bean.status==1000){
                    callback.onSuccess(bean);
                }
                else{
                    callback.onError(bean);
                }

            }
        },true);
    }
}
