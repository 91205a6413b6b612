/*
 * View callbacks for entering or leaving shelf edit mode and for receiving loaded shelf data.
 */
package cn.lannenia.novel.reader.args;

import cn.lannenia.novel.common.mvp.view.BaseView;
import cn.lannenia.novel.netunit.bean.BookShelfBean;

public interface ShelfEditListener extends BaseView {
    void onEditModeChanged(Boolean isEditMode);
    void onBookShelfLoaded(BookShelfBean shelfBean);
}
