/*
 * Phone-field side of the login button check. The button is clickable with the active background
 * only while this text and codeEdit are both non-empty, and it is disabled with the grey
 * background otherwise; LoginPasswordWatcher does the same from the other field.
 */
package cn.lannenia.novel.module.mine;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lannenia.novel.R;

class LoginPhoneWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPhoneWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so clearing either field, e.g. deleting the last digit,
        // disables the button at once.
        if (s.toString() != null && !s.toString().equals("")
                && activity.codeEdit.getText().toString() != null && !activity.codeEdit.getText().toString().equals("")) {
            activity.loginButton.setClickable(true);
            activity.loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_6_ff465f));
        } else {
            activity.loginButton.setClickable(false);
            activity.loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_6_cccccc));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
