/*
 * Reports the reading-report result back to the caller of ReadReportApi.reportReading.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ReadReportBean;

final class ReadReportCallback extends RequestHelper.ResponseCallback<ReadReportBean> {

    final Callbacks.StatusCallback callback;

    ReadReportCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ReadReportBean readReportBean) {

    }

    @Override
    public void onResponse(ReadReportBean readReportBean) {
        // The server status field decides success: 1000 calls onSuccess, and anything else calls
        // onFail with the same bean.
        if (readReportBean.status == 1000) {
            callback.onSuccess(readReportBean);
        } else {
            callback.onFail(readReportBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        // A failed request gives onFail(null) instead of a bean.
        callback.onFail(null);
    }
}
