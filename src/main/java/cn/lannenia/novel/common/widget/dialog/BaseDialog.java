/*
 * Provides a base for dialogs whose content comes from a subclass layout, placed inside a vertical
 * LinearLayout wrapper in a transparent, dimmed window with no title. The constructor configures
 * the window. onCreate inflates getLayoutId(), measures the screen, installs the wrapper, binds
 * views with ButterKnife and then calls onViewBound. Later, onAttachedToWindow calls setupViews
 * and sizes the wrapper from widthRatio and heightRatio. displayMetrics, availableHeight and
 * rootLayout are set in onCreate and read in onAttachedToWindow, so the latter relies on onCreate
 * having run first.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;

/**
 * 简介：对话框的基类
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Fraction of the screen width that onAttachedToWindow gives the wrapper, where 0 means wrap
     * content; 0.8 on a 1080-pixel-wide screen gives 864 pixels.
     */
    protected float widthRatio = 0.8f;
    /**
     * Fraction of availableHeight for the wrapper: 0 wraps content, 1 uses all of it, and any
     * other value scales it.
     */
    protected float heightRatio = 0f;
    protected LinearLayout rootLayout;
    /**
     * Screen height minus status bar height in pixels, computed in onCreate.
     */
    protected float availableHeight;
    protected DisplayMetrics displayMetrics;

    protected Context context;
    /**
     * Chooses in onCreate between wrap-content sizing and full width by availableHeight; the
     * two-argument constructor sets it after this(context) returns, which is still before
     * onCreate.
     */
    private boolean wrapContent;

    public interface OnActionListener {
        void onAction();
    }

    public BaseDialog(@NonNull Context context) {
        // setupWindow runs here because requestWindowFeature must be called before any content is
        // set, and content is only set later in onCreate.
        super(context, R.style.BaseDialogTheme);
        setupWindow();
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, boolean wrap) {
        this(context);
        wrapContent = wrap;
    }

    /**
     * Layout resource that onCreate inflates as the dialog content.
     */
    public abstract int getLayoutId();

    /**
     * Called in onAttachedToWindow after ButterKnife has bound the fields, so subclasses can fill
     * bound views from values stored before show().
     */
    public abstract void setupViews();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupViews();

        // For example, widthRatio 0.8 with widthPixels 1080 gives 864, and heightRatio 0.5 with
        // availableHeight 2000 gives 1000.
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

        // Inflated with a null parent, so the root's own layout params are not applied and the
        // wrapper decides the size.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        setCancelable(true);

        displayMetrics = context.getResources().getDisplayMetrics();
        availableHeight = displayMetrics.heightPixels - StatusBarUtils.getStatusBarHeight(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentView);
        if (wrapContent) {
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                    (int) availableHeight));
        }
        // A tap on the wrapper that no clickable child handles dismisses the dialog.
        rootLayout.setOnClickListener(v -> dismiss());
        // Binding happens after setContentView and before onViewBound, so subclasses already see
        // bound fields in onViewBound.
        ButterKnife.bind(this, contentView);
        onViewBound();
    }

    protected void onViewBound() {

    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Builds a solid-colour shape with every corner rounded by radius pixels, for subclasses to
     * use as a background.
     */
    protected Drawable createRoundedBackground(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
