/*
 * Shows a full-width dialog that offers a jump to the main screen. Tapping the text starts
 * MainActivity with the "bookcity" scheme extra and closes the dialog. The close view only
 * dismisses, and a touch outside cancels.
 */
package cn.lannenia.novel.module.bookcity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.main.ui.MainActivity;

public class MainJumpDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ViewGroup rootView;
    private TextView jumpView;
    private View closeView;

    public MainJumpDialog(Activity activity) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_main_jump, null);

        CustomETImageView imageView = rootView.findViewById(R.id.jump_img);
        closeView = rootView.findViewById(R.id.jump_close);
        closeView.setOnClickListener(this);
        jumpView = rootView.findViewById(R.id.jump_txt);
        jumpView.setOnClickListener(this);

        // The root gets an explicit width equal to the screen width in pixels, with height
        // following its content. Passing those params to setContentView makes the dialog span the
        // whole display rather than the layout's own width.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        rootView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setContentView(rootView, rootView.getLayoutParams());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_txt:
                // No activity is started from a host that is finishing, but the dialog is still
                // dismissed below.
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("scheme", "bookcity");
                    activity.startActivity(intent);
                }
                this.dismiss();
                break;
            case R.id.jump_close:
                dismiss();
                break;
        }
    }
}
