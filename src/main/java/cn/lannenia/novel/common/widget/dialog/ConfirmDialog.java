/*
 * Shows a title, a message and up to two buttons from a layout whose LinearLayout root holds the
 * ids textView1, textView2, button1, button2 and ckb_notice_dialog_set. The constructor inflates
 * and configures everything, so the setters can be called right away. Both buttons stay hidden
 * until setPositiveButton or setNegativeButton makes them visible and routes their clicks to
 * onClick. onClick runs the matching listener and then dismisses. onTouchEvent dismisses the
 * dialog when a touch lands outside it and dismissOnTouch is set.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import cn.lannenia.novel.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView messageText;
    private Button positiveButton;
    private Button negativeButton;

    /**
     * Stays null until the matching setter runs; onClick skips a null listener but still
     * dismisses.
     */
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;
    /**
     * Called after dismiss when onTouchEvent detects an outside touch; null skips the call.
     */
    private OnTouchOutsideListener touchOutsideListener;

    /**
     * Gates outside-touch dismissal in onTouchEvent and starts as true.
     */
    private boolean dismissOnTouch = true;

    public ConfirmDialog(Context context) {
        this(context, R.layout.dialog_confirm_common);
    }

    /**
     * 传入自定义layout用于显示界面
     *
     * @param context
     * @param layout_id
     */
    public ConfirmDialog(Context context, @LayoutRes int layout_id) {
        super(context, R.style.ConfirmDialogTheme);
        this.context = context;
        // Inflated with a null parent; the cast requires the layout's root to be a LinearLayout.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(layout_id, null);
        titleText = (TextView) rootLayout.findViewById(R.id.textView1);
        titleText.setTextColor(Color.parseColor("#db342d"));
        messageText = (TextView) rootLayout.findViewById(R.id.textView2);
        positiveButton = (Button) rootLayout.findViewById(R.id.button1);
        positiveButton.setTextColor(Color.parseColor("#db342d"));
        negativeButton = (Button) rootLayout.findViewById(R.id.button2);
        // 设置默认显示

        titleText.setText("提示");
        messageText.setText("");

        // Returning false leaves the long click unconsumed, so the normal long-press handling on
        // the text still runs.
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Both buttons and the ckb_notice_dialog_set view start hidden; only the button setters
        // reveal the buttons again.
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        rootLayout.findViewById(R.id.ckb_notice_dialog_set).setVisibility(View.GONE);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width is the full screen width in pixels and height wraps content.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootLayout);

    }

    /**
     * A null message leaves the current text unchanged, while an empty string clears it.
     */
    public void setMessage(String message) {
        if (message != null) {
            messageText.setText(message);
        }
    }

    public void setTitleText(String title) {
        if (title != null) {
            titleText.setText(title);
        }
    }

    /**
     * Both buttons share this handler, which identifies the source by reference and dismisses only
     * after the listener returns, so a listener runs while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (v == negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        }

        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses before notifying the listener, and in every case still passes the event on to
        // the default Dialog handling.
        if (dismissOnTouch && isTouchOutside(event)) {
            dismiss();
            if (touchOutsideListener != null) {
                touchOutsideListener.onTouchOutside();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * ACTION_OUTSIDE counts as outside at once. Otherwise only ACTION_DOWN is tested, against the
     * decor view bounds widened by the window touch slop. For example, with slop 16 and a
     * 720-pixel-wide decor, x = -20 or x = 740 is outside but x = -10 is not.
     */
    private boolean isTouchOutside(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN || getWindow() == null) {
            return false;
        }
        View decorView = getWindow().getDecorView();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();
        return x < -slop || y < -slop
                || x > decorView.getWidth() + slop || y > decorView.getHeight() + slop;
    }

    /**
     * Writes to the custom title view, not the window title.
     */
    @Override
    public void setTitle(int stringId) {
        titleText.setText(stringId);
    }

    /**
     * A null title shows an empty label; a null listener means a click only dismisses.
     */
    public void setNegativeButton(String title, View.OnClickListener onClickListener) {
        negativeListener = onClickListener;
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(title == null ? "" : title);
        negativeButton.setOnClickListener(this);
    }

    public void setPositiveButton(String title, View.OnClickListener onClickListener) {
        positiveListener = onClickListener;
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(title == null ? "" : title);
        positiveButton.setOnClickListener(this);
    }

    public interface OnTouchOutsideListener {
        void onTouchOutside();
    }
}
