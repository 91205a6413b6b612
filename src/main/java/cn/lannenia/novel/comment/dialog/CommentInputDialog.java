/*
 * Bottom-anchored dialog that collects a comment, optionally under a quoted passage, and hands the
 * text to an overridden submit method. onCreate inflates the layout, and initViews wires the
 * submit button and a text watcher that enables the button once any text exists and updates an
 * n/200 counter. A tap on submit checks login and a five-character minimum before calling submit.
 * show lays the window out as a full-width bottom sheet, but only while the activity is still
 * running. Callers create it through an anonymous subclass that overrides submit.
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

public class CommentInputDialog extends Dialog implements View.OnClickListener {

    private TextView submit;
    private TextView number;

    private EditText editText;
    private TextView quote;

    /**
     * Set only by the quote constructor, after it chains to the theme constructor; show() and
     * every toast read it.
     */
    private Activity mActivity;
    private String quote_text;

    /**
     * Uses the bottom-dialog theme; the quote is stored raw here and cleaned in initViews, once
     * the views exist.
     */
    public CommentInputDialog(Activity context, String quote_text) {
        this(context, R.style.BottomDialog_Animation);
        this.mActivity = context;
        this.quote_text = quote_text;
    }

    public CommentInputDialog(Activity context, int themeResId) {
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
                        // Non-empty text under five characters is refused with a toast: "abcd" (4)
                        // stops here, while "abcde" (5) reaches submit. Empty text gets the same
                        // toast in the else branch.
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
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.layout_comment_input_dialog);
        initViews();
    }

    @Override
    public void show() {
        // Nothing is shown while the activity is finishing; the bottom layout and outside-touch
        // cancel are applied only after super.show() has run.
        if (!mActivity.isFinishing()) {
            super.show();
            setWindowLayout();
            setCanceledOnTouchOutside(true);
        }
    }

    private void initViews() {
        submit = (TextView) findViewById(R.id.tv_dg_commit);
        submit.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable again; the button stays
        // inert until the watcher sees text.
        submit.setClickable(false);

        editText = (EditText) findViewById(R.id.edit_content);
        number = (TextView) findViewById(R.id.tv_number);
        quote = (TextView) findViewById(R.id.tv_quote);
        if (!TextUtils.isEmpty(quote_text)) {
            // Ideographic spaces become plain spaces so that trim() can strip them; a quote that
            // starts with two full-width indent spaces is shown from its first real character.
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
                    // Both checks test the same current text. An empty field greys out the button
                    // and makes it unclickable, and any character restores the active style.
                    if (s.length() == 0 || editText.getText().length() == 0) {
                        submit.setBackground(
                                mActivity.getResources().getDrawable(R.drawable.comment_btn_grey));
                        submit.setClickable(false);
                    } else {
                        submit.setBackground(
                                mActivity.getResources().getDrawable(R.drawable.comment_btn));
                        submit.setClickable(true);
                    }
                    // The counter shows the current length, so 37 characters gives "37/200字". At
                    // 200 or more it turns the primary color, and the toast appears again on every
                    // further change.
                    number.setText(s.length() + "/200字");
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

    /**
     * 传入 true 时隐藏评论中的引用, 传入 false 时显示
     */
    public void setQuoteVisible(boolean visible) {
        // Before onCreate the view is still null and the call is ignored, so it only takes effect
        // once the dialog has been shown.
        if (quote != null) {
            if (visible) {
                quote.setVisibility(View.GONE);
            } else {
                quote.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        // Bottom gravity, full width and wrapped height make the dialog a bottom sheet, and
        // setCancelable(true) lets the back key dismiss it.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.InputDialogAnimation);
        lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
    }
}
