/*
 * Keeps the login button clickable, with the active background, only while the watched text and
 * the phone field are both non-empty; otherwise it is disabled and grey. LoginPhoneWatcher runs
 * the mirror check, so an edit in either field re-evaluates the button.
 */
package cn.lannenia.novel.module.mine;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lannenia.novel.R;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as filled, because only the empty string is rejected.
        if (s.toString() != null && !s.toString().equals("")
                && activity.phoneEdit.getText().toString() != null && !activity.phoneEdit.getText().toString().equals("")) {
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
