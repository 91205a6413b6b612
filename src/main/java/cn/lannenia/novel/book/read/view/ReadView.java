package cn.lannenia.novel.book.read.view;

import cn.lannenia.novel.common.mvp.view.BaseView;

/**
 * The reading screen, as ReadPresenter sees it.
 */
public interface ReadView extends BaseView {
}
