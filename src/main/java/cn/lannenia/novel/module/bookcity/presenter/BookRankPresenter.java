/*
 * Loads book ranking lists for one channel and shows them through RankView, with a two-level
 * selector of rank type and period. attachKey must be called first because mChannelKey is part of
 * every cache key. Each successful response is stored in CacheManager under
 * channel_rankType_periodType, and its valid_mills under the same key plus "_valid_mills". The
 * next request sends that stored valid_mills back. When a response is empty, lacks the requested
 * rank and period, or fails, getCacheData redraws from the stored copy.
 */
package cn.lannenia.novel.module.bookcity.presenter;

import android.text.TextUtils;

import cn.etouch.cache.CacheManager;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.module.bookcity.model.bean.BookRankBean;
import cn.lannenia.novel.module.bookcity.model.bean.BookRankListBean;
import cn.lannenia.novel.module.bookcity.model.bean.SubRankBean;
import cn.lannenia.novel.module.bookcity.repository.BookRankRepository;
import cn.lannenia.novel.module.bookcity.view.RankView;

import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BookRankPresenter implements Clearable {
    private RankView mView;
    private BookRankRepository mModel;

    /**
     * Set by attachKey. While it is null, every key starts with "null_", because string
     * concatenation turns null into "null".
     */
    private String mChannelKey;

    public BookRankPresenter(RankView view) {
        this.mView = view;
        mModel = new BookRankRepository();
    }

    /**
     * Finds the cached response for this exact rank and period. In the first rank whose rank_type
     * matches, the first sub-rank whose period_type matches updates the selectors and has its
     * books shown. If nothing matches, the view is left as it is.
     */
    private void getCacheData(String rankType, String periodType) {
        BookRankListBean cacheData = (BookRankListBean) CacheManager.getInstance().get(mChannelKey + "_" + rankType + "_" + periodType);
        if (cacheData != null && cacheData.data.ranks != null && cacheData.data.ranks.size() > 0) {
            for (int i = 0; i < cacheData.data.ranks.size(); i++) {
                if (!TextUtils.isEmpty(cacheData.data.ranks.get(i).rank_type) && rankType.equals(cacheData.data.ranks.get(i).rank_type) && cacheData.data.ranks.get(i).sub_ranks != null) {
                    for (int j = 0; j < cacheData.data.ranks.get(i).sub_ranks.size(); j++) {
                        if (!TextUtils.isEmpty(cacheData.data.ranks.get(i).sub_ranks.get(j).period_type) && periodType.equals(cacheData.data.ranks.get(i).sub_ranks.get(j).period_type)) {
                            initRankCondition(cacheData.data.ranks, cacheData.data.ranks.get(i).sub_ranks, rankType, periodType);
                            mView.showRankBooks(cacheData.data.ranks.get(i).sub_ranks.get(j).books);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 排行 top bar
     */
    private void initRankCondition(List<BookRankBean> ranks, List<SubRankBean> subRankBean, String rankType, String periodType) {
        // The selected index defaults to 0 and ends on the last match when several ranks share a
        // rank_type. For example, types [a, b, c] with rankType "b" give labels taken from
        // rank_name and selectedPosition 1.
        if (ranks != null && ranks.size() > 0) {
            int selectedPosition = 0;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < ranks.size(); i++) {
                BookRankBean item = ranks.get(i);
                list.add(item.rank_name);
                if (StringUtils.isEqual(item.rank_type, rankType)) {
                    selectedPosition = i;
                }
            }
            mView.showRanks(ranks, list, selectedPosition);
        }
        // The period selector is built independently of the rank selector, so it is still shown
        // when ranks is empty.
        if (subRankBean != null && subRankBean.size() > 0) {
            int selectedPostion = 0;
            for (int i = 0; i < subRankBean.size(); i++) {
                SubRankBean item = subRankBean.get(i);
                if (StringUtils.isEqual(item.period_type, periodType)) {
                    selectedPostion = i;
                }
            }
            mView.showSubRanks(subRankBean, selectedPostion);
        }
    }

    public void attachKey(String channleKey) {
        this.mChannelKey = channleKey;
    }

    @Override
    public void clear() {
        mModel.reportTag();
    }

    /**
     * 获取榜单书籍列表
     */

    public void getBookList(String rankType, String periodType) {
        // Stays 0 when no valid_mills string is cached or it cannot be parsed, because the
        // exception is swallowed.
        long validMills = 0;
        try {
            validMills = Long.parseLong(CacheManager.getInstance().getString(mChannelKey + "_" + rankType + "_" + periodType + "_valid_mills"));
        } catch (Exception e) {

        }
        mModel.loadBookRank(mChannelKey, rankType, periodType, validMills, new Callback() {
            @Override
            public void onSuccess(Object result) {
                BookRankListBean data = (BookRankListBean) result;
                if (data == null || data.data == null) {
                    getCacheData(rankType, periodType);
                    return;
                }
                // valid_mills is stored even when ranks is empty, while the full response is
                // cached only when it has ranks, so the two keys can come from different
                // responses.
                CacheManager.getInstance().put(mChannelKey + "_" + rankType + "_" + periodType + "_valid_mills", data.data.valid_mills + "");
                if (data.data.ranks != null && data.data.ranks.size() > 0) {
                    CacheManager.getInstance().put(mChannelKey + "_" + rankType + "_" + periodType, data);
                    for (int i = 0; i < data.data.ranks.size(); i++) {
                        if (!TextUtils.isEmpty(data.data.ranks.get(i).rank_type) && rankType.equals(data.data.ranks.get(i).rank_type) && data.data.ranks.get(i).sub_ranks != null) {
                            for (int j = 0; j < data.data.ranks.get(i).sub_ranks.size(); j++) {
                                if (!TextUtils.isEmpty(data.data.ranks.get(i).sub_ranks.get(j).period_type) && periodType.equals(data.data.ranks.get(i).sub_ranks.get(j).period_type)) {
                                    // Here the books are shown before the selectors are rebuilt,
                                    // the reverse of the order in getCacheData.
                                    mView.showRankBooks(data.data.ranks.get(i).sub_ranks.get(j).books);
                                    initRankCondition(data.data.ranks, data.data.ranks.get(i).sub_ranks, rankType, periodType);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when no rank and period pair in the fresh response matched, so the
                // cached copy is tried instead.
                getCacheData(rankType, periodType);
            }

            @Override
            public void onError(Object error) {
                // The list is cleared before the message so old books do not stay on screen;
                // getCacheData may then refill it from the cache.
                mView.showRankBooks((List) null);
                if (error instanceof ApiResult) {
                    ApiResult result = (ApiResult) error;
                    mView.showMessage(result.desc);
                } else {
                    mView.showEmpty();
                }
                getCacheData(rankType, periodType);
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

}
