/*
 * Keeps the bind button of BindPhoneActivity in step with the code field. On every change the
 * button becomes clickable with the red background only when both the new code text and the phone
 * field are non-empty. Otherwise it is made unclickable with the grey background.
 * PhoneInputWatcher runs the mirror check, so the button reflects both fields whichever one was
 * edited last.
 */
package cn.lannenia.novel.module.mine;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lannenia.novel.R;

class CodeInputWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    CodeInputWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString() == null || s.toString().equals("")) {
            activity.loginButton.setClickable(false);
            activity.loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_6_cccccc));
        } else {
            // The phone field is read live at this moment. Entering a code first therefore keeps
            // the button disabled until a phone number is typed.
            if (activity.phoneEdit.getText().toString() == null || activity.phoneEdit.getText().toString().equals("")) {
                activity.loginButton.setClickable(false);
                activity.loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_6_cccccc));
            } else {
                activity.loginButton.setClickable(true);
                activity.loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_6_ff465f));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
