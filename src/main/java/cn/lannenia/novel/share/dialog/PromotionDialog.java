/*
 * Two-button dialog built entirely in its constructor. The yes button opens the app's system
 * settings screen through PermissionUtils, records a click and dismisses; the no button only
 * dismisses.
 */
package cn.lannenia.novel.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.PermissionUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;

/**
 * Name: PromotionDialog
 */
public class PromotionDialog extends Dialog {


    public PromotionDialog(final Activity activity) {
        //The second parameter is the dialog theme
        super(activity, R.style.TransparentBackgroundDialog);
        //Set the content layout file
        setContentView(R.layout.dialog_promotion);
        setCancelable(true);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openAppSettings((Context) activity);
                StatisticTracker.trackClick("70014", "-1017", "", "");
                PromotionDialog.this.dismiss();
            }
        });

        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionDialog.this.dismiss();
            }
        });
        // The view is recorded when the dialog is constructed, not when it is shown, so building
        // one without showing it still counts a view.
        StatisticTracker.trackView("70014", "-1016", "", "");
    }
    


}
