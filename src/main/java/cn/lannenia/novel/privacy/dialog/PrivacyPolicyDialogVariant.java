/*
 * Works the same way as the other privacy dialog but inflates layout_dialog_has_login2 instead. It
 * expects that layout to define the same three view ids. The policy line opens a token-bearing
 * page, and the buttons call two empty hooks for subclasses to override.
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

/***
 * 隐私政策提示，子版本
 */
public class PrivacyPolicyDialogVariant extends Dialog {
    public PrivacyPolicyDialogVariant(Activity activity) {
        super(activity, R.style.transcutestyle);
        setContentView(R.layout.layout_dialog_has_login2);
        // setCancelable(false) blocks both the back key and outside touches, so only the button
        // hooks can end the dialog.
        setCancelable(false);
        TextView cancelTv = findViewById(R.id.tv_tips_cancel);
        TextView confirmTv = findViewById(R.id.tv_tips_confirm);
        // findViewById returns null if layout_dialog_has_login2 lacks any of these ids, and the
        // setText or listener calls below would then fail.
        TextView privacy = findViewById(R.id.tv_tip_privacy);

        String htmlText = "您还可以查看 <font color='#fc5346'>《隐私政策》</font>";
        privacy.setText(Html.fromHtml(htmlText));

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://static.reader-app.example/static/policy";
                // The token is appended using the application context, and the activity launches
                // the page so it stacks above this screen.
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
     * Empty like onConfirmClick, so a click does nothing, not even dismissal, unless a subclass
     * overrides it.
     */
    public void onCancelClick() {

    }

    public void onConfirmClick() {

    }
}
