/*
 * A centered dialog with one action and a close icon. The action appends a token to shareUrl
 * through ApiClient, opens the result in WebViewActivity, records a click event and closes the
 * dialog. The close icon only dismisses. The activity is kept for opening the page and for the
 * isFinishing check in show, while the application context is used to append the token.
 */
package cn.lannenia.novel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView actionText;
    private ImageView closeIcon;

    private Context context;
    private Activity activity;

    private String shareUrl;

    public static String trans;

    public ShareDialog(Activity activity, String url) {
        super(activity, R.style.dialog_option_picker);
        context = activity.getApplicationContext();
        this.activity = activity;
        this.shareUrl = url;
        setContentView(R.layout.view_share_picker);
        bindViews();
    }

    private void bindViews() {
        actionText = findViewById(R.id.txt_action);
        actionText.setOnClickListener(this);
        closeIcon = findViewById(R.id.icon_cancel_picker);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Called from show after super.show. It also makes the dialog cancelable every time the dialog
     * is shown.
     */
    public void showAtCenter() {
        Window win = getWindow();
        win.setWindowAnimations(R.style.animBottomToBottom);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        lp.gravity = Gravity.CENTER;

        win.setAttributes(lp);
        // can cancel
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        // Any other clicked id falls through this switch and is ignored.
        switch (view.getId()) {
            case R.id.txt_action:
                String url = ApiClient.appendToken(context, shareUrl);
                WebViewActivity.openUrl(activity, url);
                StatisticTracker.trackClick("70005", "-1014", "", "");
                dismiss();
                break;
            case R.id.icon_cancel_picker:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Nothing is shown once the activity is finishing, so a late show call does nothing.
        if (!activity.isFinishing()) {
            super.show();
            showAtCenter();
            setCanceledOnTouchOutside(true);
        }
    }
}
