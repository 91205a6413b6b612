/*
 * Shows a full-window loading layout with a Lottie animation view and an optional message.
 * setMessage only stores the text, and onCreate copies it to the text view. dismiss cancels the
 * animation before closing.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * 简介：用于显示加载进度条的弹窗
 */
public class LoadingDialog extends Dialog {

    private String message;
    private int layoutRes;
    private TextView messageText;
    private LottieAnimationView lottieView;

    public LoadingDialog(Context context, String message) {
        this(context, R.style.LoadingDialogTheme, R.layout.dialog_loading_progress);
        setMessage(message);
    }

    /**
     * Sets the window to match parent in both dimensions before any content exists; layoutRes must
     * contain loading_text and animation_view.
     */
    public LoadingDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        this.layoutRes = layoutRes;
    }

    /**
     * Only stores the text; once onCreate has run, a new message no longer reaches the view.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void dismiss() {
        // Relies on onCreate having set lottieView, so dismiss must follow a show.
        lottieView.cancelAnimation();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutRes);
        messageText = (TextView) findViewById(R.id.loading_text);
        lottieView = (LottieAnimationView) findViewById(R.id.animation_view);
        updateMessage();
    }

    /**
     * A null or empty message leaves the text view at its layout visibility.
     */
    private void updateMessage() {
        if (messageText != null && !TextUtils.isEmpty(message)) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }
}
