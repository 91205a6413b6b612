/*
 * Shows a full-width sleep-timer menu at the bottom of the screen with off, 5, 6, 10, 30 and 60
 * minute rows plus a cancel row. The constructor only stores the current choice and cancelability,
 * and onCreate later turns them into views. bindViews marks the row matching the stored minutes.
 * It then wires each row so a tap first clears every highlight through resetOptionViews and then
 * passes a code to onTimerSelected, which the creator of the dialog supplies. The cancel row only
 * clears highlights and dismisses.
 */
package cn.lannenia.novel.module.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;

public class SleepTimerDialog extends Dialog {

    /**
     * Used for every colour and drawable lookup in bindViews and resetOptionViews.
     */
    Context context;
    private TextView timerOffView;
    TextView timer10View;
    TextView timer30View;
    TextView timer60View;
    private TextView cancelView;
    TextView timer5View;
    TextView timer6View;
    /**
     * Minutes of the timer already running, matched in bindViews against 0, 10, 30, 60, 5 and 6;
     * any other value leaves every option row plain.
     */
    private int selectedMinutes = 0;
    /**
     * Handed to setCancelable in onCreate, which decides whether the back key may close the
     * dialog.
     */
    private boolean cancelable;


    /**
     * No views exist yet; the option fields stay null until onCreate runs bindViews.
     */
    public SleepTimerDialog(Context context, boolean cancelable, int selectedMinutes) {
        super(context, R.style.dialog);
        this.context = context;
        this.selectedMinutes = selectedMinutes;
        this.cancelable = cancelable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, otherwise every findViewById there returns
        // null.
        setContentView(R.layout.dialog_count_down);
        setCancelable(cancelable);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
        // The width and height only take effect once the modified attributes are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Run after the content view is set, because bindViews looks up views in that layout.
        bindViews();
        StatisticTracker.trackView("70015", "-1023", "", "");
    }

    /**
     * Looks up all seven rows, highlights the preselected one in red with a check drawable on its
     * right (10 px gap), then attaches the click handlers.
     */
    private void bindViews() {
        timerOffView = (TextView) findViewById(R.id.tv_timer_off);
        timer10View = (TextView) findViewById(R.id.tv_timer_10m);
        timer30View = (TextView) findViewById(R.id.tv_timer_30m);
        timer60View = (TextView) findViewById(R.id.tv_timer_60m);
        cancelView = (TextView) findViewById(R.id.tv_timer_cancel);
        timer5View = (TextView) findViewById(R.id.tv_timer_5m);
        timer6View = (TextView) findViewById(R.id.tv_timer_6m);

        // Only one branch below runs, so this single drawable is attached to at most one row.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_audio_play_type_checked);

        // For example, 30 colours and checks the 30-minute row, while 15 matches no branch and
        // only gives the cancel row the plain text_4 colour.
        if (selectedMinutes == 0) {
            timerOffView.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            timerOffView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            timerOffView.setCompoundDrawablePadding(10);
        } else if (selectedMinutes == 10) {
            timer10View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            timer10View.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            timer10View.setCompoundDrawablePadding(10);
        } else if (selectedMinutes == 30) {
            timer30View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            timer30View.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            timer30View.setCompoundDrawablePadding(10);
        } else if (selectedMinutes == 60) {
            timer60View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            timer60View.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            timer60View.setCompoundDrawablePadding(10);
        }else if (selectedMinutes == 5) {
            timer5View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            timer5View.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            timer5View.setCompoundDrawablePadding(10);
        } else if (selectedMinutes == 6) {
            timer6View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            timer6View.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            timer6View.setCompoundDrawablePadding(10);
        } else {
            cancelView.setTextColor(context.getResources().getColor(R.color.text_4));
        }

        // The off row reports 0 after clearing all highlights.
        findViewById(R.id.tv_timer_off).setOnClickListener(v -> {
            resetOptionViews();
            onTimerSelected(0);
        });

        // The 10-, 30- and 60-minute rows report 1, 2 and 3 rather than their minute counts, while
        // the 5- and 6-minute rows report 5 and 6, so an override has to read these codes, not
        // selectedMinutes values.
        findViewById(R.id.tv_timer_10m).setOnClickListener(v -> {
            resetOptionViews();
            timer10View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            onTimerSelected(1);
        });

        findViewById(R.id.tv_timer_30m).setOnClickListener(v -> {
            resetOptionViews();
            timer30View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            onTimerSelected(2);
        });

        findViewById(R.id.tv_timer_60m).setOnClickListener(v -> {
            resetOptionViews();
            timer60View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            onTimerSelected(3);
        });

        // Cancel never calls onTimerSelected, so this dialog leaves the current timer choice
        // unchanged.
        findViewById(R.id.tv_timer_cancel).setOnClickListener(v -> {
            resetOptionViews();
            dismiss();
        });
        findViewById(R.id.tv_timer_5m).setOnClickListener(v -> {
            resetOptionViews();
            timer5View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            onTimerSelected(5);
        });
        findViewById(R.id.tv_timer_6m).setOnClickListener(v -> {
            resetOptionViews();
            timer6View.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            onTimerSelected(6);
        });
    }

    /**
     * Puts every row, cancel included, back to text_4 with no compound drawable, which also
     * removes the check mark bindViews may have placed; click handlers call it first so at most
     * one row stays coloured.
     */
    void resetOptionViews() {
        timerOffView.setTextColor(context.getResources().getColor(R.color.text_4));
        timerOffView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        timer10View.setTextColor(context.getResources().getColor(R.color.text_4));
        timer10View.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        timer30View.setTextColor(context.getResources().getColor(R.color.text_4));
        timer30View.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        timer60View.setTextColor(context.getResources().getColor(R.color.text_4));
        timer60View.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        cancelView.setTextColor(context.getResources().getColor(R.color.text_4));
        cancelView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        timer5View.setTextColor(context.getResources().getColor(R.color.text_4));
        timer5View.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        timer6View.setTextColor(context.getResources().getColor(R.color.text_4));
        timer6View.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }


    // Meant to be overridden by the creator of the dialog to apply the chosen option
    public void onTimerSelected(int i) {
        // Calling this without an override throws a NullPointerException.
        throw null;
    }
}
