/*
 * Two-button dialog with a title and optional content, built entirely in the constructor. Empty
 * content hides the content view, and empty button labels fall back to fixed defaults. Each button
 * calls an empty hook, onConfirm or onCancel, for subclasses to override; neither click dismisses
 * the dialog here.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Activity activity, String title, String confirm_text, String cancel_text, String content) {
        super(activity, R.style.NormalDialog);
        setContentView(R.layout.common_dialog_layout);
        TextView tv_title = findViewById(R.id.dialog_title);
        tv_title.setText(title);
        TextView tv_content = findViewById(R.id.dialog_content);
        // A null or empty content string sets the view to GONE, so it takes no space in the
        // layout.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(confirm_text)) {
            tv_confirm.setText(confirm_text);
        } else {
            tv_confirm.setText("确定");
        }
        TextView tv_cancel = findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancel_text)) {
            tv_cancel.setText(cancel_text);
        } else {
            tv_cancel.setText("取消");
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
            }
        });
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
