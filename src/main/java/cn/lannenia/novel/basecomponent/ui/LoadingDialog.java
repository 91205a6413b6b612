/*
 * Shows a loading layout in a dialog that never closes on an outside touch; the constructor flag
 * decides whether back cancels it, and showLoading simply shows it.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lannenia.novel.R;

public class LoadingDialog extends Dialog {
    private View contentView;
    public LoadingDialog(Context context, boolean isCancelable) {
        super(context, R.style.TransDialogTheme);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(false);
        inflateContent();
    }

    private void inflateContent() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        setContentView(contentView);
    }

    public void showLoading(){
        show();
    }
}
