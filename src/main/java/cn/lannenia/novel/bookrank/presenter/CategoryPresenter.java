/*
 * Loads the rank condition list once through its own RankModel and hands it to a
 * RankConditionView. A null list is ignored and errors are only logged, so after a failure the
 * view is left as it was. clear cancels any request still in flight, so it belongs with the view's
 * teardown.
 */
package cn.lannenia.novel.bookrank.presenter;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.bookrank.model.RankModel;
import cn.lannenia.novel.bookrank.view.RankConditionView;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;

import java.util.List;

/**
 * category presenter
 */

public class CategoryPresenter implements Clearable {

    private RankConditionView mView;
    private RankModel mModel;

    public CategoryPresenter(RankConditionView view) {
        mView = view;
        mModel = new RankModel();
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void getCategoryData() {
        mModel.loadConditions(new Callback<List<SearchCondition>>() {
            @Override
            public void onComplete(Object result) {
                CallbackUtil.deliver(this, result);
            }

            @Override
            public void onSuccess(List<SearchCondition> conditions) {
                if (conditions != null) {
                    mView.showConditions(conditions);
                }
            }

            @Override
            public void onError(Object error) {
                Logger.log("get category data error, " + error);
            }
        });
    }
}
