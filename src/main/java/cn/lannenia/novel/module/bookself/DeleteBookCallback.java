/*
 * Handles the server result of removing one book from the shelf. On success it drops the captured
 * ShelfBean from the fragment's list and either hides the grid and shows the empty view, or pushes
 * the shortened list back into the adapter. On failure it shows the server's desc text, or a fixed
 * retry message when there is no result or desc.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfBean;

/**
 * 移除书架
 */
class DeleteBookCallback implements Callbacks.StatusCallback {

    final BookShelfFragment fragment;
    final ShelfBean shelfBean;

    DeleteBookCallback(BookShelfFragment fragment, ShelfBean bean) {
        this.fragment = fragment;
        shelfBean = bean;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        //更新界面列表
        if (fragment.shelfBeans != null) {
            fragment.shelfBeans.remove(shelfBean);
            // One entry or none left counts as empty here, so removing the second-to-last entry
            // already switches to the empty view.
            if (fragment.shelfBeans.size() <= 1) {
                fragment.shelfLayout.setVisibility(View.GONE);
                fragment.showEmptyView();
            } else {
                fragment.shelfLayout.setVisibility(View.VISIBLE);
                fragment.shelfAdapter.setNewData(fragment.shelfBeans);
            }
        }
    }


    @Override
    public void onFail(Object obj) {
        BaseResult fail = (BaseResult) obj;

        if (fail != null && fail.desc != null) {
            AppUtils.showToast(fragment.appContext, fail.desc);
        } else
            AppUtils.showToast(fragment.appContext, "书籍移除失败，请重试！");
    }
}
