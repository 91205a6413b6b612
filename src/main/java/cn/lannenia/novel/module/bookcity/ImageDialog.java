/*
 * Dialog holding an image view, a cancel view and an OK button. OK opens the main screen with
 * scheme set to bookcity unless the host activity is finishing, and both controls close the
 * dialog. It spans the full display width and closes on an outside touch.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

public class ImageDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ViewGroup rootView;
    private View cancelView;
    private TextView okView;
    private final CustomETImageView imageView;

    public ImageDialog(Activity activity) {
        super(activity, R.style.loading_dialog);
        this.activity = activity;
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_image, null);
        imageView = (CustomETImageView) rootView.findViewById(R.id.iv_dialog);
        cancelView = rootView.findViewById(R.id.v_cancle);
        cancelView.setOnClickListener(this);

        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Width is the display's pixel width, so the content spans the screen, while the height
        // wraps the content.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_cancle:
                dismiss();
                break;
            case R.id.tv_ok:
                // Skips starting the activity while the host is finishing, but still dismisses the
                // dialog below.
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    // Passes scheme=bookcity as a string extra for MainActivity to read.
                    intent.putExtra("scheme", "bookcity");
                    activity.startActivity(intent);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
