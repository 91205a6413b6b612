/*
 * Loads the book-city home page, its paged feeds, the audio rank feed, popups and the last-read
 * record from the server, and keeps the home page's category tabs in a shared CacheManager entry
 * keyed "book_home_category". A successful home load with homes rebuilds that entry and stores the
 * selected home under its own conf_type. When no homes come back, it only moves the selected flag
 * inside the cached list. The selected category's validity window is also saved to preferences,
 * and getValidMills reads it back. Every request reports through a Callback, and only status 1000
 * counts as success.
 */
package cn.lannenia.novel.module.bookcity.repository;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import cn.etouch.cache.CacheManager;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.base.model.BaseModel;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.bookcity.model.bean.RecentRead;
import cn.lannenia.novel.netunit.bean.BookHomeBean;
import cn.lannenia.novel.netunit.bean.BookHomeCategoryBean;
import cn.lannenia.novel.netunit.bean.BookHomeData;
import cn.lannenia.novel.netunit.bean.HomeFlowBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import com.google.gson.JsonObject;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceHelper;
import com.lannenia.baselib.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class BookHomeRepository extends BaseModel {

    /**
     * Requests the home configuration for confType; a null or empty confType is sent as an empty
     * string, and validMills is sent as decimal text.
     */
    public void loadBookHome(String confType, long validMills, final Callback<BookHomeBean> callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("conf_type", TextUtils.isEmpty(confType) ? "" : confType);
        params.put("valid_mills", validMills + "");
        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), "https://api.reader.example/api/app/book_home",
                params, BookHomeBean.class, new ApiClient.ResponseCallback<BookHomeBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        // These defaults stand when the error has no network response, so the
                        // event then reports code 200 and an empty message.
                        int code = 200;
                        String err = "";
                        if (null != error && null != error.networkResponse) {
                            code = error.networkResponse.statusCode;
                            err = error.getMessage();
                        }
                        // For a 404 response, the tracked text reads "code, 404, error message, "
                        // followed by the error's message.
                        StringBuilder builder = new StringBuilder();
                        builder.append("code, ").append(code)

                                .append(", error message, ").append(err);
                        JsonObject eventObject = new JsonObject();
                        eventObject.addProperty("error", builder.toString());
                        // The failure is recorded as a statistics event before the caller is told,
                        // and the raw VolleyError is then passed on unchanged.
                        StatisticTracker.trackView("-9", "90001", "",
                                eventObject.toString());
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(BookHomeBean bean) {
                        if (bean.status == 1000) {
                            if (null != bean && null != bean.data && null != bean.data.homes) {
                                // A non-empty homes list replaces the cached categories and stores
                                // the selected home, and both steps run before the caller is
                                // notified.
                                if (bean.data.homes.size() > 0) {
                                    cacheCategories(bean);
                                    saveSelectedHome(bean);
                                } else {
                                    // no homes returned: only move the selection within the cached categories
                                    updateCategorySelection(bean);
                                }
                                callback.onSuccess(bean);
                            } else {
                                // A response with no data or no homes still counts as success and
                                // leaves the cache untouched.
                                callback.onSuccess(bean);
                            }
                        } else {
                            // A status other than 1000 passes the parsed bean to onError.
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(BookHomeBean bean) {

                    }
                }, true);
    }

    /**
     * Fetches one page of the home feed for confType from the start offset; unlike some other
     * loaders here, it passes transport errors through as the VolleyError itself.
     */
    public void loadHomeFlow(String confType, int start, Callback callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("conf_type", TextUtils.isEmpty(confType) ? "" : confType);
        params.put("start", start + "");
        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), "https://api.reader.example/api/app/book_home/flow",
                params, HomeFlowBean.class, new ApiClient.ResponseCallback<HomeFlowBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(HomeFlowBean bean) {
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(HomeFlowBean bean) {

                    }
                }, true);
    }

    /**
     * Posts the rank query as JSON, sending the same JSON string both as the body and under the
     * "params" key of the map. start and page go as strings, so start 0 and page 2 give
     * "start":"0" and "page":"2".
     */
    public void loadAudioRankFlow(String rankType, long start, int page, final Callback<HomeFlowBean> callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("audio_rank_type", StringUtils.nullToEmpty(rankType));
        jsonObject.addProperty("start", start + "");
        jsonObject.addProperty("page", String.valueOf(page));
        HashMap<String, String> map = new HashMap<>();
        map.put("params", jsonObject.toString());
        ApiClient.requestWithTag(logTag, AppContextHolder.getContext(), Request.Method.POST, "https://api.reader.example/api/app/book_home/audio/rank_flow", map,
                jsonObject.toString(), false, HomeFlowBean.class,
                new ApiClient.ResponseCallback<HomeFlowBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(HomeFlowBean bean) {
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(HomeFlowBean bean) {

                    }
                });
    }

    /**
     * Rewrites the selected flag on the cached categories so that only entries whose conf_type
     * equals the response's select_conf_type stay selected. For example, cached A, B, C with
     * select_conf_type B become false, true, false. The result is stored back as a new ArrayList
     * holding the same objects, and nothing is written when the cache holds no categories.
     */
    private void updateCategorySelection(BookHomeBean bean) {
        String select_conf_type = "";
        if (null != bean && null != bean.data && !TextUtils.isEmpty(bean.data.select_conf_type)) {
            select_conf_type = bean.data.select_conf_type;
        }
        ArrayList<BookHomeCategoryBean> categories = (ArrayList<BookHomeCategoryBean>) CacheManager.getInstance().get("book_home_category");
        ArrayList<BookHomeCategoryBean> beans = new ArrayList<>();
        if (null != categories && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                BookHomeCategoryBean categoryBean = categories.get(i);
                if (select_conf_type.equals(categoryBean.conf_type)) {
                    categoryBean.selected = true;
                } else {
                    categoryBean.selected = false;
                }
                beans.add(categoryBean);
            }
            CacheManager.getInstance().put("book_home_category", beans);
        }
    }

    /**
     * Stores the first home that is marked selected and has a non-empty conf_type in the cache,
     * under that conf_type, then stops. At most one home is saved per response, and getHomeData
     * reads it back with the same key.
     */
    private void saveSelectedHome(BookHomeBean bean) {
        if (null != bean && null != bean.data && null != bean.data.homes && bean.data.homes.size() > 0) {
            for (int i = 0; i < bean.data.homes.size(); i++) {
                if (bean.data.homes.get(i).selected && !TextUtils.isEmpty(bean.data.homes.get(i).conf_type) && null != bean.data.homes.get(i)) {
                    Logger.log("save " + bean.data.homes.get(i).conf_type + " data success");
                    CacheManager.getInstance().put(bean.data.homes.get(i).conf_type, (Serializable) bean.data.homes.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Returns whatever is cached under "book_home_category", which cacheCategories or
     * updateCategorySelection wrote last.
     */
    public ArrayList<BookHomeCategoryBean> getCategories() {
        return (ArrayList<BookHomeCategoryBean>) CacheManager.getInstance().get("book_home_category");
    }

    /**
     * Builds a fresh category list from the homes, copying each home's name, type, selected flag
     * and subscript link, and replaces the whole cached list with it.
     */
    private void cacheCategories(BookHomeBean bean) {
        if (null != bean && null != bean.data && null != bean.data.homes && bean.data.homes.size() > 0) {
            ArrayList<BookHomeCategoryBean> categories = new ArrayList<>();
            for (int index = 0; index < bean.data.homes.size(); index++) {
                BookHomeCategoryBean categoryBean = new BookHomeCategoryBean();
                categoryBean.conf_name = bean.data.homes.get(index).conf_name;
                categoryBean.conf_type = bean.data.homes.get(index).conf_type;
                categoryBean.selected = bean.data.homes.get(index).selected;
                categoryBean.subscript_link = bean.data.homes.get(index).subscript_link;
                // only the selected category carries the validity window and bottom text
                if (bean.data.homes.get(index).selected) {
                    categoryBean.valid_mills = bean.data.valid_mills;
                    // The window is also kept in preferences under conf_type plus "_valid_mills",
                    // so a conf_type of "novel" uses the key "novel_valid_mills", and
                    // getValidMills can read it without the cache.
                    PreferenceHelper.savePreference(bean.data.homes.get(index).conf_type +
                            "_valid_mills", bean.data.valid_mills);
                    // An empty bottom_desc leaves the category's field at its default.
                    if (!TextUtils.isEmpty(bean.data.bottom_desc)) {
                        categoryBean.bottom_desc = bean.data.bottom_desc;
                    }
                }
                categories.add(categoryBean);
            }
            CacheManager.getInstance().put("book_home_category", categories);
        }
    }

    /**
     * Casts the cached home that saveSelectedHome stored under the same conf_type.
     */
    public BookHomeData getHomeData(String confType) {
        return (BookHomeData) CacheManager.getInstance().get(confType);
    }

    /**
     * Falls back to 0 when no window was saved for categoryType.
     */
    public long getValidMills(String categoryType) {
        return PreferenceHelper.getPreference(categoryType + "_valid_mills", 0L);
    }

    /**
     * Requests popups for the board location through ApiClient.get, so this request is not tagged
     * with logTag. Transport errors reach the caller as onError(null).
     */
    public void loadPopups(final Callback callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("location", "board");
        ApiClient.get(AppContextHolder.getContext(), "https://api.reader.example/api/app/popup/list", params,
                PopupBeans.class, new ApiClient.ResponseCallback<PopupBeans>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onSuccess(PopupBeans bean) {
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(PopupBeans bean) {

                    }
                }, true);

    }

    public void loadRecentRead(final Callback callback) {
        // A null callback skips the request entirely, since nothing could receive its result.
        if (null == callback) return;
        // Sends the request with no query parameters.
        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), "https://api.reader.example/api/app/auth/read_history/last", null,
                RecentRead.class, new ApiClient.ResponseCallback<RecentRead>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onSuccess(RecentRead bean) {
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(RecentRead bean) {

                    }
                }, true);
    }

}
