/*
 * Copies the text typed into DemoActivity's edit field to the system clipboard and confirms with a
 * toast; an empty field does nothing.
 */
package cn.lannenia.novel.module.linkme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CopyUriClickListener implements View.OnClickListener {

    final DemoActivity activity;

    CopyUriClickListener(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.editText.getEditableText().toString();
        if (!TextUtils.isEmpty(url)) {
            // ClipData and android.content.ClipboardManager exist from API 11 (HONEYCOMB); older
            // devices use android.text.ClipboardManager with setText.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // "Uri" is the clip's label, not its content.
                ClipData clip = ClipData.newPlainText("Uri", url);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
            }
            Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
