/*
 * Centered prompt built from a share url and its hosting activity. The commit button hands the
 * url, after RequestHelper adds the auth token, to WebViewActivity, reports a click event and
 * closes the prompt. The close icon only closes it.
 */
package cn.lannenia.novel.module.withdraw;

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
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;

/**
 * Dialog that opens the share url in a web page on commit
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    /**
     * Application context, used here only for adding the auth token; the activity is kept
     * separately for starting the web page.
     */
    private Context context;
    private TextView commitButton;
    private ImageView closeButton;
    private Activity activity;
    private String shareUrl;

    public PayDialog(Activity activity, String anUrl) {
        super(activity, R.style.Theme_Translucent);
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.shareUrl = anUrl;
        this.setContentView(R.layout.dialog_pay);
        initViews();
    }

    /**
     * Called from show() after super.show(), so the attributes are set on a window that is already
     * shown; gravity CENTER keeps it mid-screen, and the dialog stays cancelable with back.
     */
    public void applyCenteredWindowParams() {
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        mLayoutParams.gravity = Gravity.CENTER;
        mWindow.setAttributes(mLayoutParams);
        this.setCancelable(true);
    }

    private void initViews() {
        this.commitButton = (TextView) findViewById(R.id.tv_commit);
        this.commitButton.setOnClickListener(this);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // A finishing activity gets no dialog and no window setup.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        applyCenteredWindowParams();
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                WebViewActivity.start(activity, RequestHelper.addAuthToken(this.context, shareUrl));
                // The event codes match the view event reported when ShareUrlCallback opens this
                // dialog, pairing the impression with the click.
                PeacockEventReporter.reportSimpleClick("70005", "-1014","","");
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
