/*
 * Bottom-anchored dialog for writing a comment that quotes a passage and can carry a custom hint;
 * it hands the text to an overridden submit method. onCreate inflates the same input layout as the
 * plain comment dialog. initViews then wires the submit button, hint and quote, plus a text
 * watcher that enables submit once text exists and updates an n/200 counter. A submit tap checks
 * login and a five-character minimum before calling submit. show lays the window out as a
 * full-width bottom sheet, but only while the activity is still running.
 */
package cn.lannenia.novel.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.LoginChecker;

public class QuoteCommentDialog extends Dialog implements View.OnClickListener {

    private TextView submit;
    private TextView number;
    private TextView quote;

    private EditText editText;

    /**
     * Set only by the three-argument constructor; show() and the toasts read it.
     */
    private Activity mActivity;
    private String quote_text;
    private String quote_hint;

    /**
     * The quote and hint are both stored raw until initViews applies them.
     */
    public QuoteCommentDialog(Activity context, String quote_text, String quote_hint) {
        this(context, R.style.BottomDialog_Animation);
        this.mActivity = context;
        this.quote_text = quote_text;
        this.quote_hint = quote_hint;
    }

    public QuoteCommentDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    // 由子类覆盖以提交评论内容
    public void submit(String content) {
        // The base body throws a NullPointerException, so any instance whose submit button can be
        // tapped needs an override.
        throw null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dg_commit:
                // When no login is reported, the tap does nothing and the dialog stays open.
                if (LoginChecker.isLoggedIn()) {
                    String content = editText.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // "abcd" (4 characters) is refused with a toast and the dialog stays open,
                        // while "abcde" reaches submit.
                        if (content.length() < 5) {
                            ToastUtils.showToast(mActivity, "评论内容至少5个字,最多200字");
                            return;
                        }
                        submit(editText.getText().toString());
                    } else {
                        ToastUtils.showToast(mActivity, "评论内容至少5个字,最多200字");
                    }
                }
                break;
            case R.id.tv_dg_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment_input_dialog);
        initViews();
    }

    @Override
    public void show() {
        // Skipped for a finishing activity; the layout and outside-touch cancel apply only after
        // the base show.
        if (!mActivity.isFinishing()) {
            super.show();
            setWindowLayout();
            setCanceledOnTouchOutside(true);
        }
    }

    private void initViews() {
        submit = (TextView) findViewById(R.id.tv_dg_commit);
        submit.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; submit stays
        // inert until text is typed.
        submit.setClickable(false);

        editText = (EditText) findViewById(R.id.edit_content);
        // An empty or null hint keeps whatever hint the layout defines.
        if (!TextUtils.isEmpty(quote_hint)) {
            editText.setHint(quote_hint);
        }
        number = (TextView) findViewById(R.id.tv_number);
        quote = (TextView) findViewById(R.id.tv_quote);
        if (!TextUtils.isEmpty(quote_text)) {
            // Full-width spaces become plain spaces so that trim() removes an ideographic indent
            // before the "引用：" prefix is added.
            quote_text = quote_text.replace('\u3000', ' ');
            quote.setText("引用：" + quote_text.trim());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Empty text greys out and disables submit; any character enables it.
                    if (s.length() == 0 || editText.getText().length() == 0) {
                        submit.setBackground(
                                mActivity.getResources().getDrawable(R.drawable.comment_btn_grey));
                        submit.setClickable(false);
                    } else {
                        submit.setBackground(
                                mActivity.getResources().getDrawable(R.drawable.comment_btn));
                        submit.setClickable(true);
                    }
                    number.setText(s.length() + "/200字");
                    // At 200 characters or more the counter turns the primary color and the toast
                    // repeats on each change; below that the counter returns to grey.
                    if (s.length() >= 200) {
                        number.setTextColor(
                                mActivity.getResources().getColor(R.color.colorPrimary));
                        ToastUtils.showToast(mActivity, "最多输入200个字");
                    } else {
                        number.setTextColor(
                                mActivity.getResources().getColor(R.color.color_9b9b9b));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        // Bottom gravity, full width and wrapped height give the sheet layout, and the back key
        // can dismiss it.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.InputDialogAnimation);
        lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
    }
}
