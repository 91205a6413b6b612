/*
 * Declares what the category book list screen offers its presenter: replacing or appending books,
 * a refresh error, and three filter controls built from the condition fields the server returns.
 * It also declares three ARG_ string constants.
 */
package cn.lannenia.novel.category.view;

import cn.lannenia.novel.common.mvp.view.BaseView;
import cn.lannenia.novel.netunit.bean.CategoryTabBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.List;

public interface CategoryBookListView extends BaseView {
    String ARG_CHANNEL = "arg_channel";
    String ARG_CATEGORY_ID = "arg_category_id";
    String ARG_CATEGORY_NAME = "arg_category_name";

    void showBookList(List<ShelfRecommentBean.ShelfRecommentBeans> it);

    void appendBookList(List<ShelfRecommentBean.ShelfRecommentBeans> it);

    void showRefreshError();

    void showSecondCategoryFilter(List<CategoryTabBean.ConditionField> it);

    void showRankTypeFilter(List<CategoryTabBean.ConditionField> it);

    void showCompleteStatusFilter(List<CategoryTabBean.ConditionField> it);
}
