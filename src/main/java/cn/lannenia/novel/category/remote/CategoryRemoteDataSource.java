/*
 * Wraps the two category HTTP calls made through ApiClient: a POST for one page of a category's
 * books and a GET for the channel tabs. Both requests carry the same tag, the class name, which is
 * shared by every instance. cancelRequests cancels by that tag. The results are adapted to the
 * app's Callback: onSuccess or onError.
 */
package cn.lannenia.novel.category.remote;

import com.android.volley.VolleyError;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.category.model.CategoryTabResponse;
import cn.lannenia.novel.netunit.bean.ClassifyBookBean;

import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.util.HashMap;
import java.util.Hashtable;

public class CategoryRemoteDataSource {
    private String tag = CategoryRemoteDataSource.class.getName();

    /**
     * params is the JSON request body. It goes to ApiClient both in the map under the key params
     * and as a separate argument. Status 1000 counts as success; any other status passes the whole
     * bean to onError, and a network error passes null.
     */
    public void loadBoardBooks(String params, final Callback<ClassifyBookBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("params", params);
        ApiClient.requestWithTag(tag, AppContextHolder.getContext(), ApiClient.TYPE_POST, "https://api.books.example/bookapp/api/app/category/cate/board/books", map, params, false, ClassifyBookBean.class, new ApiClient.ResponseCallback<ClassifyBookBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            // Cached copies are dropped, so callers hear only from the live response.
            @Override
            public void onCache(ClassifyBookBean data) {
            }

            @Override
            public void onSuccess(ClassifyBookBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });
    }

    /**
     * Unlike loadBoardBooks, success passes only the data part, which may be null, with no status
     * check, and errors pass the VolleyError itself. callback may be null here; the error is
     * logged either way.
     */
    public void loadCategoryTabs(String channelType, final Callback<CategoryTabResponse.CategoryChannelList> callback) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("channel_type", StringUtils.toSafeString(channelType));
        ApiClient.getWithTag(tag, AppContextHolder.getContext(), "https://api.books.example/bookapp/api/app/category/cate/board",
                hashtable, CategoryTabResponse.class, new ApiClient.ResponseCallback<CategoryTabResponse>() {
                    @Override
                    public void onSuccess(CategoryTabResponse response) {
                        CategoryTabResponse.CategoryChannelList channelList = response.data;
                        if (callback != null) {
                            callback.onSuccess(channelList);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                        Logger.error("get remote category tab error, " + error.getMessage());
                    }
                }, true);
    }

    public void cancelRequests() {
        ApiClient.cancelByTag(tag, AppContextHolder.getContext());
    }
}
