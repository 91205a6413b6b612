/*
 * Fetches a user's profile data: the profile itself, plus paged lists of shelf books, chapter
 * comments, posts and paragraph comments for the user given by master_id. All five methods follow
 * one pattern: return at once on a null callback, call onComplete(null) before sending, replace
 * null or empty values with empty strings so each key is present, then GET through ApiClient with
 * query parameters. Status 1000 goes to onSuccess, any other status passes the parsed bean to
 * onError, and a Volley failure calls onError(null); cached deliveries are ignored.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.PersonalBean;
import cn.lannenia.novel.netunit.bean.PersonalBookShelfBean;
import cn.lannenia.novel.netunit.bean.PersonalChapterCommentBean;
import cn.lannenia.novel.netunit.bean.PersonalInvitationBean;
import cn.lannenia.novel.netunit.bean.PersonalParagraphCommentBean;

import java.util.Hashtable;

public class PersonalApi {

    /**
     * The only method here that sends master_acc_id as well as master_id, and the only one without
     * a page parameter.
     */
    public static void fetchProfile(Context context, String master_id, String master_acc_id, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        // TextUtils.isEmpty covers both null and "", so the effect is that null becomes "" and the
        // Hashtable never sees a null value.
        master_id = TextUtils.isEmpty(master_id) ? "" : master_id;
        master_acc_id = TextUtils.isEmpty(master_acc_id) ? "" : master_acc_id;
        map.put("master_id", master_id);
        map.put("master_acc_id", master_acc_id);

        ApiClient.get(context, "https://api.bookreader.example/service/api/app/auth/user/profile", map, PersonalBean.class, new ApiClient.ResponseCallback<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean result) {
                // Status 1000 alone counts as success; other statuses give the caller the parsed
                // PersonalBean through onError.
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(PersonalBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                // A null error argument marks a network-level failure, as opposed to a server
                // reply carried in a bean.
                callback.onError(null);
            }
        }, true);
    }


    /**
     * page is a string sent as given, e.g. "2"; an empty page still sends the key with an empty
     * value.
     */
    public static void fetchBookShelf(Context context, String master_id, String page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        master_id = TextUtils.isEmpty(master_id) ? "" : master_id;
        page = TextUtils.isEmpty(page) ? "" : page;
        map.put("master_id", master_id);
        map.put("page", page);

        // The response is parsed into PersonalBookShelfBean.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/auth/user/profile/shelves", map, PersonalBookShelfBean.class, new ApiClient.ResponseCallback<PersonalBookShelfBean>() {
            @Override
            public void onSuccess(PersonalBookShelfBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(PersonalBookShelfBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * Same request shape as fetchBookShelf; only the endpoint and the result type,
     * PersonalChapterCommentBean, differ.
     */
    public static void fetchChapterComments(Context context, String master_id, String page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        master_id = TextUtils.isEmpty(master_id) ? "" : master_id;
        page = TextUtils.isEmpty(page) ? "" : page;
        map.put("master_id", master_id);
        map.put("page", page);

        ApiClient.get(context, "https://api.bookreader.example/service/api/app/auth/user/profile/chapter_comments", map, PersonalChapterCommentBean.class, new ApiClient.ResponseCallback<PersonalChapterCommentBean>() {
            @Override
            public void onSuccess(PersonalChapterCommentBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(PersonalChapterCommentBean obj) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * Loads the user's posts from the profile posts endpoint; results are parsed into
     * PersonalInvitationBean.
     */
    public static void getPersonalInvitationList(Context context, String master_id, String page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        master_id = TextUtils.isEmpty(master_id) ? "" : master_id;
        page = TextUtils.isEmpty(page) ? "" : page;
        map.put("master_id", master_id);
        map.put("page", page);
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/auth/user/profile/posts", map, PersonalInvitationBean.class, new ApiClient.ResponseCallback<PersonalInvitationBean>() {
            @Override
            public void onSuccess(PersonalInvitationBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(PersonalInvitationBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * Same paged shape as the other list calls; results are parsed into
     * PersonalParagraphCommentBean.
     */
    public static void fetchParagraphComments(Context context, String master_id, String page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        master_id = TextUtils.isEmpty(master_id) ? "" : master_id;
        page = TextUtils.isEmpty(page) ? "" : page;
        map.put("master_id", master_id);
        map.put("page", page);
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/auth/user/profile/paragraph_comments", map, PersonalParagraphCommentBean.class, new ApiClient.ResponseCallback<PersonalParagraphCommentBean>() {
            @Override
            public void onSuccess(PersonalParagraphCommentBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(PersonalParagraphCommentBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }
}
