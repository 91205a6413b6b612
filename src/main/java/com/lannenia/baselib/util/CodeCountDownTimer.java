package com.lannenia.baselib.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Drives a "get code" button: disabled and showing the seconds left while ticking, enabled again
 * with its first text when done. Seconds are rounded down, so 59999 ms shows 59.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView view;
    private final CharSequence text;

    public CodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(text);
    }
}
