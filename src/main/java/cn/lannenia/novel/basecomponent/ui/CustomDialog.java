/*
 * Builds a full-width dialog from an inflated layout with a title, a description and up to three
 * buttons, and sends button clicks to listeners the caller supplies. The constructor inflates the
 * layout, finds each child view and registers this dialog as the click listener of all three
 * buttons. The setters then fill in text or hide views. A button click runs the matching listener,
 * if there is one, and then dismisses the dialog, so a listener does not need to close it.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;

/**
 * 自定义Dialog
 */

public class CustomDialog extends Dialog implements View.OnClickListener {
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView descView;
    private Button leftButton;
    private Button rightButton;
    private Button centerButton;
    private ImageView dividerView;
    private ImageView dividerView1;
    private Activity activity;
    private View.OnClickListener leftListener = null;
    private View.OnClickListener rightListener = null;
    private View.OnClickListener centerListener = null;

    public CustomDialog(Activity ac) {
        super(ac, R.style.loading_dialog);
        activity = ac;
        // The layout is inflated with no parent, so its layout parameters are set by hand below:
        // the width is the screen width in pixels and the height wraps the content.
        rootLayout = (LinearLayout) LayoutInflater.from(ac).inflate(R.layout.dialog_custom, null);
        titleView = (TextView) rootLayout.findViewById(R.id.cust_title);
        descView = (TextView) rootLayout.findViewById(R.id.cust_desc);
        leftButton = (Button) rootLayout.findViewById(R.id.cust_left);
        rightButton = (Button) rootLayout.findViewById(R.id.cust_right);
        centerButton = (Button) rootLayout.findViewById(R.id.cust_center);
        dividerView = (ImageView) rootLayout.findViewById(R.id.img_line);
        dividerView1 = (ImageView) rootLayout.findViewById(R.id.img_line1);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        DisplayMetrics displayMetrics = ac.getResources().getDisplayMetrics();
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setContentView(rootLayout);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title leaves the title view's visibility as the layout set it; only a
        // non-empty title makes it visible.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setDescription(CharSequence desc) {
        descView.setText(desc);
    }

    public void setLeftButton(String title, View.OnClickListener listener) {
        leftListener = listener;
        if (!TextUtils.isEmpty(title)) {
            leftButton.setText(title);
        } else {
            leftButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            dividerView1.setVisibility(View.GONE);
        }
    }

    public void setRightButton(String title, View.OnClickListener listener) {
        rightListener = listener;
        if (!TextUtils.isEmpty(title)) {
            rightButton.setText(title);
        } else {
            rightButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            dividerView1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == leftButton) {
            if (leftListener != null) {
                leftListener.onClick(view);
            }
        } else if (view == rightButton) {
            if (rightListener != null) {
                rightListener.onClick(view);
            }
        } else if (view == centerButton) {
            if (centerListener != null) {
                centerListener.onClick(view);
            }
        }
        // This runs after any listener, whichever button was pressed, so the dialog closes even
        // when no listener was given.
        dismiss();
    }
}
