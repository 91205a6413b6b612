/*
 * Keeps the bind button in step with the phone field. Whenever the phone text changes, the button
 * becomes clickable with the red background only if both the new text and the code field are
 * non-empty. Otherwise it is made unclickable with the grey background. CodeInputWatcher applies
 * the same test from the code field's side.
 */
package cn.lannenia.novel.module.mine;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lannenia.novel.R;

class PhoneInputWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    PhoneInputWatcher(BindPhoneActivity activity) {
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
            // The code field is read live. Typing a phone number before any code therefore leaves
            // the button disabled until a code is entered.
            if (activity.codeEdit.getText().toString() == null || activity.codeEdit.getText().toString().equals("")) {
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
