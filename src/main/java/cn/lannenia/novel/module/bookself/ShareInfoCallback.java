/*
 * Receives the share-info response for one shelf book. On success it hands the captured book and
 * the returned share details to the fragment's shareBook. On failure it shows the server's desc
 * text when present, otherwise a generic network error toast.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;

/**
 * 分享书籍
 */
class ShareInfoCallback implements Callbacks.StatusCallback {

    final BookShelfFragment fragment;
    final ShelfBean shelfBean;

    ShareInfoCallback(BookShelfFragment fragment, ShelfBean bean) {
        this.fragment = fragment;
        shelfBean = bean;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        ShareInfoBean bean = (ShareInfoBean) obj;
        fragment.shareBook(shelfBean, bean);
    }

    @Override
    public void onFail(Object obj) {
        ShareInfoBean bean = (ShareInfoBean) obj;
        if (bean != null && bean.desc != null) {
            AppUtils.showToast(fragment.appContext, bean.desc);
        } else {
            AppUtils.showToast(fragment.appContext, "网络请求失败，请稍后重试！");
        }
    }
}
