/*
 * A bottom-anchored, full-width dialog with confirm, cancel and close buttons. Close dismisses the
 * dialog, while confirm and cancel call onConfirm and onCancel, which a subclass must supply.
 * onCreate sizes and places the window, then binds the click listeners.
 */
package cn.lannenia.novel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;

public class ConfirmDialog extends Dialog {

    /**
     * Passed to setCancelable in onCreate, so it decides whether the back key can dismiss the
     * dialog.
     */
    private boolean cancelable;

    private TextView closeView;
    private TextView confirmView;
    private TextView cancelView;

    public ConfirmDialog(Context context, boolean cancelable) {
        super(context, R.style.theme_dialog);
        this.cancelable = cancelable;
    }

    private void bindViews() {
        confirmView = findViewById(R.id.txt_dialog_budget);
        cancelView = findViewById(R.id.txt_dialog_normal);
        closeView = findViewById(R.id.txt_dialog_hot);

        // Neither confirm nor cancel dismisses the dialog here, so an override that should close
        // it must call dismiss itself.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sex_dialog);
        setCancelable(cancelable);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.animBottomToTop);

        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);

        // Must run after setContentView, because the three TextViews are looked up in that layout.
        bindViews();
    }

    // callers are expected to override this
    public void onCancel() {
        // Without an override, a cancel or confirm click raises a NullPointerException, since that
        // is what throw null throws.
        throw null;
    }

    // callers are expected to override this
    public void onConfirm() {
        throw null;
    }

}
