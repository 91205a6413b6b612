/*
 * Fetches the category channels and hands them to the view together with the index of the channel
 * to select first. The request passes an empty channel type. Errors are only logged, so the view
 * gets no call on failure. clear cancels the request if it is still pending.
 */
package cn.lannenia.novel.category.presenter;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.common.mvp.presenter.BasePresenter;
import cn.lannenia.novel.category.remote.CategoryRemoteDataSource;
import cn.lannenia.novel.category.model.CategoryTabResponse;
import cn.lannenia.novel.category.view.CategoryChannelView;

import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;

public class CategoryTabPresenter implements BasePresenter {
    private CategoryChannelView mView;
    private CategoryRemoteDataSource mModel;

    public CategoryTabPresenter(CategoryChannelView view) {
        mView = view;
        mModel = new CategoryRemoteDataSource();
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void getCategoryData() {
        mModel.loadCategoryTabs("", new Callback<CategoryTabResponse.CategoryChannelList>() {
            @Override
            public void onSuccess(CategoryTabResponse.CategoryChannelList channelList) {
                // A null result, a null channel list or an empty one ends here without any view
                // call.
                if (channelList != null) {
                    ArrayList<CategoryTabResponse.CategoryChannel> selectedItems = channelList.cate_channels;
                    if (ListUtils.isEmpty(selectedItems)) {
                        return;
                    }
                    // Falls back to the first channel when none matches. Example: channels of type
                    // a, b and c with selected_type b give index 1; selected_type d gives 0.
                    int currentIndex = 0;
                    // get current index
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (StringUtils.isEqual(selectedItems.get(i).channel_type, channelList.selected_type)) {
                            currentIndex = i;
                            break;
                        }
                    }
                    mView.showChannels(selectedItems, currentIndex);
                }
            }

            @Override
            public void onError(Object it) {
                Logger.error("get category data error, " + it);
            }

            @Override
            public void onComplete(Object it) {
                CallbackUtil.deliver(this, it);
            }
        });
    }
}
