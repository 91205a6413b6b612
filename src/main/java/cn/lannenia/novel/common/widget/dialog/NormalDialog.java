/*
 * Shows a rounded confirm box with an optional title, content and one or two buttons, inside a
 * dimmed transparent window. A LinearLayout wrapper is sized from the screen. Chained setters
 * store the text, colour and listeners. onCreate inflates dialog_normal_content, measures the
 * screen and binds the views, and onAttachedToWindow copies the stored values to the views and
 * resizes the wrapper. Since values are applied on attach, set them before show(). Either button
 * dismisses first and then runs its listener.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.lannenia.novel.R;

import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;

/**
 * 简介：确认对话框
 */
public class NormalDialog extends Dialog {

    protected LinearLayout rootLayout;
    /**
     * Width fraction for the wrapper; 0.8 on a 1080-pixel-wide screen gives 864 pixels.
     */
    private float widthRatio = 0.8f;
    /**
     * Defaults to 0, so the wrapper height wraps content.
     */
    private float heightRatio;
    /**
     * Set in onCreate as screen height minus status bar height; heightRatio scales it.
     */
    private float availableHeight;
    private DisplayMetrics displayMetrics;

    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;

    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;

    /**
     * A value of 0 keeps the layout's own content colour.
     */
    private int contentColor;

    @BindView(R.id.container_layout)
    ConstraintLayout container;
    @BindView(R.id.title)
    TextView mTitleText;
    @BindView(R.id.content)
    TextView mContentText;
    @BindView(R.id.btn_left)
    Button mLeftBtn;
    @BindView(R.id.btn_right)
    Button mRightBtn;
    private Context context;

    public NormalDialog(@NonNull Context context) {
        super(context);
        // Called before any content is set, because requestWindowFeature must come first.
        setupWindow();
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Dismisses before calling the listener, so the listener runs while the dialog is already
     * closing.
     */
    @OnClick(R.id.btn_left)
    void onLeftBtnClick() {
        dismiss();
        if (leftListener != null) {
            leftListener.onClick();
        }
    }

    @OnClick(R.id.btn_right)
    void onRightBtnClick() {
        dismiss();
        if (rightListener != null) {
            rightListener.onClick();
        }
    }

    private void applyContent() {
        // 5 dp converted to pixels for the container's corner radius.
        int radius = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F);
        Drawable backDrawable = createRoundedBackground(Color.parseColor("#ffffff"), radius);
        container.setBackground(backDrawable);

        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            mContentText.setText(content);
            mContentText.setVisibility(View.VISIBLE);
        }

        // A colour of 0 is treated as unset, so a fully transparent colour can never be applied
        // here.
        if (contentColor != 0) {
            mContentText.setTextColor(contentColor);
        }

        if (!TextUtils.isEmpty(leftBtnText)) {
            mLeftBtn.setText(leftBtnText);
        }

        if (!TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setText(rightBtnText);
        }
    }

    /**
     * @param btnTexts 传递一个按钮或两个按钮的文字，第一个参数对应第一个按钮
     */
    public NormalDialog setButtonTexts(String... btnTexts) {
        // Zero or more than two texts throw IllegalStateException. One text goes to the right
        // button, and two go left then right; for example, ("OK") sets only rightBtnText and
        // leaves the left button's layout text.
        if (btnTexts.length < 1 || btnTexts.length > 2) {
            throw new IllegalStateException(" range of param btnTexts length is [1,2]!");
        }
        if (btnTexts.length == 1) {
            rightBtnText = btnTexts[0];
        } else if (btnTexts.length == 2) {
            leftBtnText = btnTexts[0];
            rightBtnText = btnTexts[1];
        }
        return this;
    }

    /**
     * Unlike setButtonTexts, a wrong count is silently ignored; one listener goes to the right
     * button, and two go left then right.
     */
    public NormalDialog setListeners(OnButtonClickListener... listeners) {
        if (listeners.length == 1) {
            rightListener = listeners[0];
        } else if (listeners.length == 2) {
            leftListener = listeners[0];
            rightListener = listeners[1];
        }
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyContent();

        // With the defaults 0.8 and 0, a 1080-pixel-wide screen gives a width of 864 and a
        // wrap-content height.
        int dialogWidth = widthRatio == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * widthRatio);
        int dialogHeight;
        if (heightRatio == 0) {
            dialogHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else if (heightRatio == 1) {
            dialogHeight = (int) availableHeight;
        } else {
            dialogHeight = (int) (availableHeight * heightRatio);
        }

        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, dialogHeight));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_content,
                null);

        setCancelable(true);

        displayMetrics = context.getResources().getDisplayMetrics();
        availableHeight = displayMetrics.heightPixels - StatusBarUtils.getStatusBarHeight(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentView);
        // The wrapper first gets full width and availableHeight; onAttachedToWindow later replaces
        // these params.
        setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels, (int) availableHeight));
        // Binding comes after setContentView, so the bound fields exist when onAttachedToWindow
        // applies the content.
        ButterKnife.bind(this, contentView);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 设置标题
     */
    public NormalDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置提示内容
     */
    public NormalDialog withContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Solid colour with every corner rounded by radius pixels.
     */
    private Drawable createRoundedBackground(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Callback used by both buttons, run after the dialog is dismissed.
     */
    public interface OnButtonClickListener {
        void onClick();
    }
}
