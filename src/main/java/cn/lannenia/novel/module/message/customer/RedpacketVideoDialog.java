/*
 * Cancelable dialog offering a reward video, showing the given text and button label, with
 * fallbacks to empty text and the default confirm label. The cancel control only dismisses it; the
 * OK control calls the ok hook and then logs a click. The show event is logged when the dialog is
 * built, not when it is shown.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;

import com.lannenia.novel.netpluginlibrary.StatManager;

public class RedpacketVideoDialog extends Dialog {
    public RedpacketVideoDialog(Activity activity, String content, String button) {
        super(activity, R.style.style_dialog_loading);
        setContentView(R.layout.dialog_redpacket_video);
        setCancelable(true);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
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
                StatManager.getInstance().getEventLogger().reportClick("70016", "-1042", "", "");
            }
        });
        StatManager.getInstance().getEventLogger().reportShow("70016", "-1041", "", "");
    }

    /**
     * Empty here and does not dismiss, so an override must call dismiss itself.
     */
    public void ok() {
    }
}
