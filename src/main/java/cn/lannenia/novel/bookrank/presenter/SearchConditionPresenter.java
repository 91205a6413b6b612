/*
 * Holds one SearchCondition and pushes its rank-type fields to a ConditionFieldView. attachKey
 * stores the condition and at once runs initRankCondition. That method searches
 * channel_condition.rank for the first entry whose condition_key is rank_type. The
 * CategoryRemoteDataSource is used only so that clear can cancel its requests.
 */
package cn.lannenia.novel.bookrank.presenter;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.bookrank.view.ConditionFieldView;
import cn.lannenia.novel.category.remote.CategoryRemoteDataSource;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;

import com.lannenia.baselib.util.StringUtils;

/**
 * SearchCondition info
 */

public class SearchConditionPresenter implements Clearable {

    private ConditionFieldView mView;
    private SearchCondition mSearchCondition;
    private CategoryRemoteDataSource mModel;

    public SearchConditionPresenter(ConditionFieldView view) {
        mView = view;
        mModel = new CategoryRemoteDataSource();
    }

    public void attachKey(SearchCondition condition) {
        mSearchCondition = condition;
        initRankCondition();
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * Returns an empty string before any condition is attached. After that it returns
     * channel_filed exactly as stored, which may be null.
     */
    public String getChannelKey() {
        String channel = "";
        if (mSearchCondition != null) {
            channel = mSearchCondition.channel_filed;
        }
        return channel;
    }

    public SearchCondition getSearchCondition() {
        return mSearchCondition;
    }

    public void initRankCondition() {
        if (mSearchCondition == null) {
            Logger.log("search condition can not be null!");
            return;
        }
        SearchCondition.ChannelCondition channelCondition = mSearchCondition.channel_condition;
        if (channelCondition != null && !ListUtils.isEmpty(channelCondition.rank)) {
            // Only the first matching entry is shown. If no entry matches, or rank is null or
            // empty, the view is not called and keeps its earlier fields.
            for (SearchCondition.ConditionType conditionType : channelCondition.rank) {
                if (StringUtils.isEqual(conditionType.condition_key, "rank_type")) {
                    mView.showConditionFields(conditionType.condition_fields);
                    break;
                }
            }
        }
    }
}
