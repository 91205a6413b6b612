/*
 * Handles the calculateBatchPrice response for BatchBuyDialog. On success it stores the result on
 * the dialog and posts message 1000 to the dialog's handler. On failure it shows the server's
 * desc, or a generic retry message when there is none.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BatchGoodsBean;

class BatchGoodsCallback implements Callbacks.StatusCallback {
    final BatchBuyDialog dialog;

    BatchGoodsCallback(BatchBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is stored even when null. When it has no data, chapterItems keeps its
        // previous value, yet message 1000 is still sent.
        dialog.batchGoods = (BatchGoodsBean) obj;
        if (dialog.batchGoods != null && dialog.batchGoods.data != null) {
            dialog.chapterItems = dialog.batchGoods.data.chapter_items;
        }
        dialog.handler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(Object obj) {
        // A null result or a null desc falls back to the fixed retry text.
        BaseResult result = (BaseResult) obj;
        if (result != null && result.desc != null) {
            AppUtils.showToast(dialog.activity.getApplicationContext(), result.desc);
        } else {
            AppUtils.showToast(dialog.activity.getApplicationContext(), "请求失败，请稍后重试");
        }
    }
}
