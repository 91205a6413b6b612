/*
 * Reacts to the outcome of sharing the reading-time card. A successful share reloads the stats
 * through loadReadtimeStats. A cancelled or failed share only shows a toast.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.wxapi.WxShareCallback;

class ReadtimeShareCallback implements WxShareCallback {
    final ReadtimeShareActivity activity;

    ReadtimeShareCallback(ReadtimeShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onShareSuccess() {
        activity.loadReadtimeStats();
    }

    @Override
    public void onShareCancel() {
        AppUtils.showToast(activity.context, "分享被取消");
    }

    @Override
    public void onShareFail(String message) {
        // The failure message argument is not used; the toast text is fixed.
        AppUtils.showToast(activity.context, "分享失败");
    }
}
