/*
 * Loads the ranking channel bar through BookRankRepository and tells SearchConditionView which
 * channel to select for a given key. clear calls the repository's reportTag.
 */
package cn.lannenia.novel.module.bookcity.presenter;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;
import cn.lannenia.novel.module.bookcity.repository.BookRankRepository;
import cn.lannenia.novel.module.bookcity.view.SearchConditionView;

import com.lannenia.baselib.util.StringUtils;

import java.util.List;

public class RankChannelPresenter implements Clearable {
    private SearchConditionView mView;
    private BookRankRepository mModel;


    public RankChannelPresenter(SearchConditionView view) {
        this.mView = view;
        mModel = new BookRankRepository();
    }

    @Override
    public void clear() {
        mModel.reportTag();
    }

    /**
     * Shows the index of the first condition whose channel_key equals channelKey. If none match,
     * showChannel is not called. With keys [x, y, y] and "y", index 1 is shown.
     */
    public void getChannelPosition(List<SearchCondition> searchConditions, String channelKey) {
        for (int i = 0; i < searchConditions.size(); i++) {
            SearchCondition item = searchConditions.get(i);
            if (StringUtils.isEqual(item.channel_key, channelKey)) {
                mView.showChannel(i);
                break;
            }
        }
    }

    /**
     * 获取榜单的频道bar
     */
    public void getRankData() {
        mModel.loadChannelConditions(new Callback() {
            @Override
            public void onSuccess(Object result) {
                // A null result is ignored, as are errors below, and the bar stays unchanged. A
                // non-null result is cast unchecked to a list of SearchCondition.
                if (result != null) {
                    List<SearchCondition> data = (List<SearchCondition>) result;
                    mView.showConditions(data);
                }
            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }
}
