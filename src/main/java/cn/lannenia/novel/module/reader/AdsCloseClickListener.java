/*
 * Click handler for an ads close control. On click it asks the presenter to run its dismiss
 * action, then reports a click with page code "70008" and element code "-1030".
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class AdsCloseClickListener implements View.OnClickListener {
    final AdsView adsView;
    final ReaderActionListener2 presenter;

    AdsCloseClickListener(AdsView adsView, ReaderActionListener2 presenter) {
        this.adsView = adsView;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.onDismissAction();
        PeacockEventReporter.reportSimpleClick("70008", "-1030", "", "");
    }
}
