/*
 * Builds a full-width dialog from an inflated layout with a title, a message and up to three
 * buttons, and routes every button tap through one click handler. The constructor makes this
 * dialog the listener of all three buttons. setPositiveButton and setNegativeButton store the
 * caller's listener and then either label their button or hide it together with both dividers.
 * onClick forwards the tap to the stored listener for the tapped button, if there is one, and then
 * dismisses the dialog in every case.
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

public class CommonDialog extends Dialog implements View.OnClickListener {
    private LinearLayout rootView;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    private ImageView dividerFirst;
    private ImageView dividerSecond;
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;
    private View.OnClickListener neutralListener = null;

    public CommonDialog(Activity activity) {
        super(activity, R.style.TransDialogTheme);
        // Inflated with a null parent, so the layout params set below are what size the root once
        // it becomes the content view.
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dlg_layout, null);
        titleView = (TextView) rootView.findViewById(R.id.common_dlg_title);
        messageView = (TextView) rootView.findViewById(R.id.common_dlg_message);
        positiveButton = (Button) rootView.findViewById(R.id.common_dlg_positive);
        negativeButton = (Button) rootView.findViewById(R.id.common_dlg_negative);
        neutralButton = (Button) rootView.findViewById(R.id.common_dlg_neutral);
        dividerFirst = (ImageView) rootView.findViewById(R.id.common_dlg_divider_first);
        dividerSecond = (ImageView) rootView.findViewById(R.id.common_dlg_divider_second);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // Width is the full screen width in pixels and height wraps the content; the theme passed
        // to super governs the window itself.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(display.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title leaves the title view as it was, so a title hidden by the layout
        // stays hidden.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        // Empty or null text hides this button and both dividers together. The listener is still
        // stored, but a hidden button cannot deliver it a tap.
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        } else {
            positiveButton.setVisibility(View.GONE);
            dividerFirst.setVisibility(View.GONE);
            dividerSecond.setVisibility(View.GONE);
        }
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        } else {
            negativeButton.setVisibility(View.GONE);
            dividerFirst.setVisibility(View.GONE);
            dividerSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity. A tap on a button whose listener is null only dismisses
        // the dialog.
        if (view == positiveButton) {
            if (null != positiveListener) {
                positiveListener.onClick(view);
            }
        } else if (view == negativeButton) {
            if (null != negativeListener) {
                negativeListener.onClick(view);
            }
        } else if (view == neutralButton) {
            if (null != neutralListener) {
                neutralListener.onClick(view);
            }
        }
        // Runs after the callback, so a listener still sees this dialog showing while it runs.
        dismiss();
    }
}
