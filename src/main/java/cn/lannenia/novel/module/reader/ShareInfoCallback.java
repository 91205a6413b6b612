/*
 * Fills the reader's share panel with the book name, author and cover from the response, then
 * toggles the pop layout. If the menu was shown it is hidden; otherwise it is shown and a view
 * event is reported. A failure changes nothing.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

/**
 * 分享书籍信息获取回调
 */
class ShareInfoCallback implements Callbacks.StatusCallback{
    final ReadActivity activity;
    ShareInfoCallback(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        activity.shareInfo = (ShareInfoBean) obj;
        // The views stay unchanged when data is missing, but the toggle below still runs on every
        // success, even with a null body.
        if (activity.shareInfo != null && activity.shareInfo.data != null) {
            activity.bookNameView.setText(activity.shareInfo.data.display_name);
            activity.authorNameView.setText(activity.shareInfo.data.author);
            // The default book image is used while the cover loads or when it cannot be loaded.
            activity.bookImage.loadImage(activity.shareInfo.data.cover, R.mipmap.img_book_default);
            activity.bookImage.setCornerRadius(4);
        }

        // menuShown is also cleared by HideBarAnimationListener, so both paths keep it in step
        // with the pop layout.
        if (activity.menuShown) {
            activity.menuShown = false;
            activity.popLayout.setVisibility(View.GONE);
        } else {
            activity.menuShown = true;
            activity.popLayout.setVisibility(View.VISIBLE);
            PeacockEventReporter.reportSimpleView("70008",
                    "-1024", "", "");
        }
    }

    @Override
    public void onFail(Object obj) {}
}
