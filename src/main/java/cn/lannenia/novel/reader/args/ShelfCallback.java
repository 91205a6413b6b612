/*
 * View callbacks a bookshelf screen implements to receive new shelf contents, reading history,
 * floating window data and popup data, and to select a shelf tab by index.
 */
package cn.lannenia.novel.reader.args;

import cn.lannenia.novel.common.mvp.view.BaseView;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.FloatWindowsBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

public interface ShelfCallback extends BaseView {
    void onBookShelfChanged(BookShelfBean bookShelfBean);

    void onReadHistoryChanged(ReadHistoryBean historyBean);

    void onFloatWindowChanged(FloatWindowsBean windowsBean);

    void onPopupChanged(PopupBeans windowsBeans);

    void onShelfTabSelected(int index);
}
