/*
 * Handles taps on a book in the category list by opening its detail screen with its recommendation
 * id and logging a click event.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.netunit.bean.BookBean;

class CategoryBookClickListener extends OnItemClickListener {
    final CategoryListActivity activity;

    CategoryBookClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BookBean bookBean = (BookBean) baseQuickAdapter.getItem(i);
        BookDetailActivity.launchWithRec(activity.activity, bookBean.mask_book_id, bookBean.rec_id);
        // The position code is "-1.1." plus the row index, so row 3 gives "-1.1.3". The extra is
        // {"novel_id":<id>}, with the id inserted unquoted by %1s.
        PeacockEventReporter.reportSimpleClick(activity.pageId, activity.sourceId, "-1.1." + i, String.format("{\"novel_id\":%1s}", bookBean.mask_book_id));
    }
}
