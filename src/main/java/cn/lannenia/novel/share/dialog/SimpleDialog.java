package cn.lannenia.novel.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.lannenia.novel.R;

/**
 * Name: SimpleDialog
 */
public class SimpleDialog extends Dialog {

    /**
     * Both buttons only dismiss, and the back key cancels. Nothing is reported or returned to the
     * caller.
     */
    public SimpleDialog(final Activity activity) {
        //The second parameter is the dialog theme
        super(activity, R.style.TransparentBackgroundDialog);
        //Set the content layout file
        setContentView(R.layout.dialog_simple);
        setCancelable(true);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SimpleDialog.this.dismiss();    // Close the pop-up window
            }
        });

        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDialog.this.dismiss();    // Close the pop-up window
            }
        });

    }

}
