/*
 * Shows a full-width action panel pinned to the bottom of the screen that slides in with the
 * bottom-to-top animation. The constructor only stores the cancelable flag. onCreate inflates the
 * layout, applies that flag, sizes the window and then wires the buttons. The go and skip buttons
 * forward to the empty onPositiveClick and onNegativeClick hooks, which subclasses override. The
 * close button dismisses the dialog.
 */
package cn.lannenia.novel.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;

/**
 * 底部弹出的操作提示框
 */
public class ActionDialog extends Dialog {

    /**
     * Kept until onCreate, where it is passed to setCancelable, so it decides whether back presses
     * and outside taps close the dialog.
     */
    private boolean cancelable;
    /**
     * The button views are looked up in initViews, so they stay null until the dialog has been
     * created.
     */
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView closeButton;

    public ActionDialog(Context context, boolean cancelable) {
        super(context, R.style.Dialog);
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_action);

        setCancelable(cancelable);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomToTopAnimation);

        // The width and height are changed on the window attributes and written back with
        // setAttributes. Without that, the dialog keeps the style's default size instead of
        // spanning the screen width.
        WindowManager.LayoutParams params = window.getAttributes();
        // 布局宽度全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度自适应
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        initViews();
    }

    private void initViews() {
        positiveButton = findViewById(R.id.tv_go);
        negativeButton = findViewById(R.id.tv_skip);
        closeButton = findViewById(R.id.tv_close);

        // The positive and negative clicks do not dismiss the dialog, so an overriding hook must
        // call dismiss itself if the panel should close.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 点击第一个按钮，由子类实现
     */
    public void onPositiveClick() {
    }

    /**
     * 点击第二个按钮，由子类实现
     */
    public void onNegativeClick() {
    }
}
