/*
 * Click handler that opens the exchange screen from an ads view and reports the click with codes
 * "70008" and "-1036".
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.mine.ExchangeActivity;

class AdsExchangeClickListener implements View.OnClickListener{
    final AdsView adsView;
    final Activity activity;

    AdsExchangeClickListener(AdsView adsView, Activity activity) {
        this.adsView = adsView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while the host activity is finishing, so a closing screen neither starts a
        // new one nor sends a report.
        if (!activity.isFinishing()) {
            ExchangeActivity.start(activity);
            PeacockEventReporter.reportSimpleClick("70008", "-1036", "", "");
        }
    }
}
