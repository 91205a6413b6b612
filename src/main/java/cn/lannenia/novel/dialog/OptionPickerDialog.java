/*
 * A bottom sheet for picking one of three options, reported as 0, 1 or 2 to an
 * OnOptionSelectedListener. The constructor inflates the layout and binds the views immediately,
 * checking the option it was given. A pick updates the check icons, stores the index, notifies the
 * listener and dismisses. The cancel icon, the outer layout and the default row only dismiss.
 */
package cn.lannenia.novel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lannenia.novel.R;

public class OptionPickerDialog extends Dialog implements View.OnClickListener {

    private LinearLayout layoutOptions;

    private ImageView iconFirst;
    private ImageView iconSecond;
    private ImageView iconThird;
    private ImageView iconFourth;

    private RelativeLayout layoutFirst, layoutSecond, layoutThird, layoutFourth;

    private Activity activity;

    /**
     * Index of the checked option: 0 is the first, 1 the second, 2 the third. Any other value
     * leaves all three unchecked.
     */
    private int selected = 0;

    private OnOptionSelectedListener listener;

    public OptionPickerDialog(Activity activity, OnOptionSelectedListener listener, int selected) {
        super(activity, R.style.dialog_option_picker);
        activity.getApplicationContext();
        this.activity = activity;
        setContentView(R.layout.view_option_picker);
        this.listener = listener;
        this.selected = selected;
        // Runs in the constructor after setContentView, so the views exist before show is ever
        // called.
        bindViews();
    }

    private void bindViews() {
        layoutOptions = findViewById(R.id.layout_options);

        layoutFirst = findViewById(R.id.layout_option_small);
        layoutSecond = findViewById(R.id.layout_option_medium);
        layoutThird = findViewById(R.id.layout_option_large);

        layoutFirst.setOnClickListener(this);
        layoutSecond.setOnClickListener(this);
        layoutThird.setOnClickListener(this);

        iconFourth = findViewById(R.id.icon_cancel_picker);

        iconFourth.setOnClickListener(this);

        iconFirst = findViewById(R.id.icon_option_small);
        iconSecond = findViewById(R.id.icon_option_medium);
        iconThird = findViewById(R.id.icon_option_large);

        layoutFourth = findViewById(R.id.layout_option_default);

        layoutOptions.setOnClickListener(this);
        layoutFourth.setOnClickListener(this);

        // All three marks are cleared first, so at most one option appears chosen.
        resetIcons();
        if (selected == 0) {
            iconFirst.setImageResource(R.drawable.global_icon_choose);
        } else if (selected == 1) {
            iconSecond.setImageResource(R.drawable.global_icon_choose);
        } else if (selected == 2) {
            iconThird.setImageResource(R.drawable.global_icon_choose);
        }
    }

    /**
     * Covers only the three option icons; the cancel icon is left alone.
     */
    private void resetIcons() {
        iconFirst.setImageResource(R.drawable.global_icon_choose_not);
        iconSecond.setImageResource(R.drawable.global_icon_choose_not);
        iconThird.setImageResource(R.drawable.global_icon_choose_not);
    }

    public void showAtBottom() {
        Window win = getWindow();
        win.setWindowAnimations(R.style.animBottomToBottom);

        WindowManager.LayoutParams lp = win.getAttributes();
        // make it down to bottom
        lp.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        lp.gravity = Gravity.BOTTOM;

        win.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Guarding on isShowing lets several paths call dismiss without calling super.dismiss on a
        // dialog that is not showing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // dismiss two seconds after hiding
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        // Each option case resets the icons, marks the tapped option, stores its index and calls
        // the listener before dismissing, so the listener must be non-null. The cancel icon and
        // every other id, including layout_options and layout_option_default, end in a plain
        // dismiss.
        switch (view.getId()) {
            case R.id.layout_option_small:
                resetIcons();
                iconFirst.setImageResource(R.drawable.global_icon_choose);
                selected = 0;
                listener.onOptionSelected(0);
                dismiss();
                break;
            case R.id.layout_option_medium:
                resetIcons();
                iconSecond.setImageResource(R.drawable.global_icon_choose);
                selected = 1;
                listener.onOptionSelected(1);
                dismiss();
                break;
            case R.id.layout_option_large:
                resetIcons();
                iconThird.setImageResource(R.drawable.global_icon_choose);
                selected = 2;
                listener.onOptionSelected(2);
                dismiss();
                break;
            case R.id.icon_cancel_picker:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Nothing is shown while the activity is finishing. Otherwise the window placement is
        // applied after super.show, to the window that is now visible.
        if (!activity.isFinishing()) {
            super.show();
            showAtBottom();
            setCanceledOnTouchOutside(true);
        }
    }

    public interface OnOptionSelectedListener {

        /**
         * size is the option index, 0, 1 or 2, as set in onClick.
         */
        void onOptionSelected(int size);
    }
}
