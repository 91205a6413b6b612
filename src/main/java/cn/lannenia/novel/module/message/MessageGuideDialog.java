/*
 * Shows the message guide as a dialog in the common_dialog style, with its layout set at
 * construction. show displays it only while the host activity is not finishing, then applies the
 * window animation and centred gravity and lets a touch outside cancel it. The close image and the
 * enter image both just dismiss it.
 */
package cn.lannenia.novel.module.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preference.PreferenceHelper;

public class MessageGuideDialog extends Dialog implements View.OnClickListener{
    private Activity mActivity;
    private Context ctx;
    private ImageView imgClose;
    private ImageView iv_enter;
    private PreferenceHelper preference;

    public MessageGuideDialog(Activity activity) {
        super(activity, R.style.common_dialog);
        this.mActivity = activity;
        ctx = mActivity.getApplicationContext();
        setContentView(R.layout.dialog_message_guide_layout);
        preference = PreferenceHelper.getInstance(ctx);
        initView();
    }

    private void initView() {
        iv_enter = (ImageView) findViewById(R.id.iv_enter);
        imgClose = (ImageView) findViewById(R.id.iv_close);
        imgClose.setOnClickListener(this);
        iv_enter.setOnClickListener(this);
    }

    private void windowDeploy() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        // Skipped while the activity is finishing, so no window is attached to an activity that is
        // going away; the window settings are applied again after each successful show.
        if (!mActivity.isFinishing()) {
            super.show();
            windowDeploy();
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_enter:
                dismiss();
                break;
        }
    }
}
