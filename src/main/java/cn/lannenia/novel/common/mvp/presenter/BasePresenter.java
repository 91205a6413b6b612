package cn.lannenia.novel.common.mvp.presenter;

import cn.lannenia.novel.app.lifecycle.Clearable;

/**
 * A presenter; clear releases what it holds when its screen goes.
 */
public interface BasePresenter extends Clearable {
}
