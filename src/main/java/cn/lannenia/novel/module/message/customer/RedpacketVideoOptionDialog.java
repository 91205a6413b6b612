/*
 * Full-width dialog with a title, a description and a button label, falling back to empty text and
 * the default confirm label. It cannot be closed by back press or an outside touch. Only the
 * cancel control dismisses it, while the OK control calls the ok hook, which overriders fill in.
 * Unlike the other video dialog, it logs no events.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;

public class RedpacketVideoOptionDialog extends Dialog {
    public RedpacketVideoOptionDialog(Activity activity, String title, String content, String button) {
        super(activity, R.style.style_dialog_loading);
        setContentView(R.layout.dialog_redpacket_video_content);
        // The window's width is set through its attributes, overriding the style's default, so the
        // dialog spans the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(false);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        TextView tv_content = (TextView) findViewById(R.id.tv_desc);
        tv_content.setText(TextUtils.isEmpty(content) ? "" : content);
        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        if (!TextUtils.isEmpty(button)) {
            tv_button.setText(button);
        } else {
            tv_button.setText("确定");
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.ivOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
    }

    /**
     * Empty here and does not dismiss; an override must dismiss the dialog itself if needed.
     */
    public void ok() {
    }
}
