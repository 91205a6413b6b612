/*
 * Callback for the reading report request that may reveal the red packet layout. A successful
 * response with data stores its amount on the activity. Only a positive amount brings the layout
 * to the front, shows it and reports a view event.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpEventReporter;
import cn.lannenia.novel.netunit.bean.ReadReportBean;

class ReadReportCallback
        implements Callbacks.StatusCallback {

    ReadActivity activity;

    ReadReportCallback(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object paramObject) {
    }

    @Override
    public void onSuccess(Object paramObject) {
        ReadReportBean bean = (ReadReportBean) paramObject;
        // A null bean or null data leaves redPacketAmount unchanged; a zero or negative amount is
        // stored but shows nothing.
        if ((bean != null) && (bean.data != null)) {
            activity.redPacketAmount = bean.data.amount;
            if (activity.redPacketAmount > 0) {
                activity.redPacketLayout.bringToFront();
                activity.redPacketLayout.setVisibility(View.VISIBLE);
                DmpEventReporter.reportSimpleView("70008", "-1031", "", "");
            }
        }
    }

    @Override
    public void onFail(Object paramObject) {
    }
}
