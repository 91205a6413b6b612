/*
 * Shows a bottom panel with two choice buttons and a cancel button. It highlights the option saved
 * as the favorite in ReaderPrefs and forwards each choice to an overridable hook. Setup runs in
 * onCreate: inflate, apply the cancelable flag, size the window to full width, then wire the views
 * in initViews.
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
import cn.lannenia.novel.module.reader.ReaderPrefs;

/**
 * 最爱dialog
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {
    private boolean cancelable;

    private Context context;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    /**
     * Filled from ReaderPrefs.getMyFavorite when the views are built. The value selects which
     * button is tinted orange.
     */
    private int selectedIndex = 0;

    public ChoiceDialog(Context context, boolean cancelable) {
        super(context, R.style.Dialog);
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choice);

        setCancelable(cancelable);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomToTopAnimation);

        WindowManager.LayoutParams params = window.getAttributes();
        // 布局宽度全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度自适应
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        initViews();
    }

    private void initViews() {
        firstButton = findViewById(R.id.tv_boy);
        firstButton.setOnClickListener(this);
        secondButton = findViewById(R.id.tv_girl);
        secondButton.setOnClickListener(this);
        thirdButton = findViewById(R.id.tv_cancel);
        thirdButton.setOnClickListener(this);

        // Mapping of the saved value to a button: 0 tints tv_girl, 1 tints tv_boy and 2 tints
        // tv_cancel. Any other value leaves every button in its default color.
        selectedIndex = ReaderPrefs.getInstance(context).getMyFavorite();
        if (selectedIndex == 0) {
            secondButton.setTextColor(context.getResources().getColor(R.color.deep_orange_500));
        } else if (selectedIndex == 1) {
            firstButton.setTextColor(context.getResources().getColor(R.color.deep_orange_500));
        } else if (selectedIndex == 2) {
            thirdButton.setTextColor(context.getResources().getColor(R.color.deep_orange_500));
        }

        // These listeners replace the ones set to this above, for the same two views. As a result,
        // onClick here only ever sees tv_cancel, and the girl and boy taps go to onPositiveClick
        // and onNegativeClick. Neither of those closes the dialog.
        findViewById(R.id.tv_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceDialog.this.onPositiveClick();
            }
        });

        findViewById(R.id.tv_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceDialog.this.onNegativeClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tv_cancel still routes here, because the other two buttons had their listeners
        // replaced in initViews. It closes the dialog without calling either hook.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 点击tv_girl，由子类实现
     */
    public void onPositiveClick() {
    }

    /**
     * 点击tv_boy，由子类实现
     */
    public void onNegativeClick() {
    }
}
