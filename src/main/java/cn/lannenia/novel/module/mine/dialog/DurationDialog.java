/*
 * Shows a centered dialog holding an hour count and a confirm button. The count is drawn large and
 * its unit small on a second line. The hour value is fixed in the constructor, rendered once in
 * initViews during onCreate, and the confirm button dismisses the dialog.
 */
package cn.lannenia.novel.module.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;

/**
 * 显示小时数的dialog
 */
public class DurationDialog extends Dialog implements View.OnClickListener {
    private boolean cancelable;
    private TextView durationView;
    private TextView confirmView;

    /**
     * Set only through the constructor and read once when the views are built. Changing it after
     * creation does not refresh the text.
     */
    private int hours = 0;

    public DurationDialog(Activity context, boolean cancelable, int hours) {
        super(context, R.style.CenterDialog);
        this.hours = hours;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_duration);

        setCancelable(cancelable);

        initViews();
    }

    private void initViews() {
        durationView = findViewById(R.id.tv_duration);

        // The 2 passed here matches the two characters of the unit text after the line break, so
        // only the unit gets the small size.
        SpannableString hourString = formatDuration(hours + "\n小时", 2);
        durationView.setText(hourString);

        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    }

    /**
     * Splits source at length minus realSize: everything before gets 30dip text and the last
     * realSize characters get 10dip. Example: hours 12 gives "12\n小时", length 5, so characters 0
     * to 3 are 30dip and 3 to 5 are 10dip. realSize must not exceed the string length, or the span
     * range becomes negative.
     */
    private SpannableString formatDuration(String source, int realSize) {
        SpannableString string = new SpannableString(source);
        string.setSpan(new AbsoluteSizeSpan(30, true), 0, string.length() - realSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(10, true), string.length() - realSize, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }
}
