/*
 * Shows a dialog that cannot be cancelled, with cancel and confirm buttons and a tappable policy
 * line. Tapping the line opens the policy page in WebViewActivity with a token appended. The two
 * buttons forward to hook methods that do nothing here, so a subclass supplies the real behaviour.
 */
package cn.lannenia.novel.privacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Activity activity) {
        super(activity, R.style.transcutestyle);
        setContentView(R.layout.layout_dialog_has_login);
        // The back key and outside touches cannot dismiss the dialog, so it closes only through
        // whatever the overridden hooks do.
        setCancelable(false);
        TextView cancelTv = findViewById(R.id.tv_tips_cancel);
        TextView confirmTv = findViewById(R.id.tv_tips_confirm);
        TextView privacy = findViewById(R.id.tv_tip_privacy);
        String htmlText = "您还可以查看 <font color='#fc5346'>《隐私政策》</font>";
        // Html.fromHtml renders the font tag, so only the bracketed title is coloured and the
        // lead-in text keeps the default style.
        privacy.setText(Html.fromHtml(htmlText));
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://static.reader-app.example/static/policy";
                // The application context is passed to appendToken, while the activity itself
                // starts the web page.
                WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), url));
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    /**
     * This hook is empty, and so is onConfirmClick, so dismissing the dialog or acting on the
     * choice must come from an override.
     */
    public void onCancelClick() {

    }

    public void onConfirmClick() {

    }
}
