/*
 * Dialog with book-name and author fields plus submit and close buttons, all wired in the
 * constructor. A submit tap hides the keyboard, shows a prompt when both fields are empty, and
 * otherwise sends both values through SearchApi.submitBookRequest. The success and error callbacks
 * each show a toast and dismiss the dialog, while onComplete does nothing. The close button
 * dismisses directly.
 */
package cn.lannenia.novel.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.SearchApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

/**
 * Name: FeedbackDialog
 * Description: 提交书名或作者名的求书弹窗
 */
public class FeedbackDialog extends Dialog implements View.OnClickListener {

    private ImageView closeButton;
    private EditText bookNameInput;
    private EditText authorInput;
    private TextView submitButton;
    /**
     * Kept to get the input method service and the application context for the empty-input toast.
     */
    private Activity activity;

    public FeedbackDialog(Activity context) {
        super(context, R.style.DialogTheme);
        this.activity = context;
        setContentView(R.layout.dialog_feed_back);
        // Tapping outside closes the dialog without submitting.
        setCanceledOnTouchOutside(true);
        //设置
        bookNameInput = findViewById(R.id.etBookName);
        authorInput = findViewById(R.id.etAuthor);
        submitButton = findViewById(R.id.tvSubmit);
        submitButton.setOnClickListener(this);
        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSubmit) {
            // Hides the soft keyboard before any check, on every submit tap.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Only exact empty strings count as empty, so a field holding just spaces passes and
            // gets submitted.
            if (bookNameInput.getText().toString().equals("") && authorInput.getText().toString().equals("")) {
                ToastUtils.show(activity.getApplicationContext(), "请输入书名或者作者名");
            } else {
                //提交
                SearchApi.submitBookRequest(getContext(), bookNameInput.getText() + "", authorInput.getText() + "",
                        new Callback() {
                            @Override
                            public void onSuccess(Object obj) {
                                // The dialog is dismissed only after the request answers, so it
                                // stays open while the request is pending.
                                ToastUtils.show(getContext(), "感谢您得提交，我们会努力帮您找！");
                                FeedbackDialog.this.dismiss();
                            }

                            @Override
                            public void onError(Object obj) {
                                ToastUtils.show(getContext(), "提交失败！");
                                FeedbackDialog.this.dismiss();
                            }

                            @Override
                            public void onComplete(Object obj) {
                            }
                        });
            }
        } else if (v.getId() == R.id.ivClose) {
            FeedbackDialog.this.dismiss();
        }
    }
}
