/*
 * Handles the reading-report response. Non-null data always updates readCount. When that amount is
 * above zero, it moves redPacketLayout near the bottom of the screen, shows it and logs a view
 * event. A null bean or data, or an amount of zero or less, leaves the layout untouched.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;
import android.widget.FrameLayout;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ReadReportBean;
import cn.lannenia.novel.util.DensityUtils;

class ReadReportCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    ReadReportCallback(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        ReadReportBean bean = (ReadReportBean) result;
        if (bean != null && bean.data != null) {
            activity.readCount = bean.data.amount;
            if (activity.readCount > 0) {
                // The cast requires redPacketLayout's layout params to be
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.redPacketLayout.getLayoutParams();
                // topMargin is the screen height minus 15dp, 56 px and 22dp. For example, on a
                // 1920 px screen at density 3 that gives 1920 - 45 - 56 - 66 = 1753 px.
                params.topMargin = DensityUtils.getScreenHeight() - DensityUtils.dpToPx(15.0f) - 56 - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(22.0f);
                activity.redPacketLayout.setLayoutParams(params);
                activity.redPacketLayout.bringToFront();
                // bringToFront is called first so the layout is drawn above its siblings.
                activity.redPacketLayout.setVisibility(View.VISIBLE);
                PeacockEventReporter.reportSimpleView("70008", "-1031", "", "");
            }
        }
    }

    @Override
    public void onFail(Object result) {
    }
}
