/*
 * Asks the user to either log in or buy directly, built on BaseDialog with wrap-content sizing.
 * Chained setters store the title, content and login-button text, and setupViews copies them to
 * the bound views when BaseDialog's window attaches, so they must be set before show(). Each of
 * the three buttons dismisses the dialog. The buy button runs its listener first, and the login
 * button first opens login using the context as an Activity.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import cn.lannenia.novel.R;

import cn.lannenia.novel.module.mine.login.LoginManager;

public class LoginBuyDialog extends BaseDialog {

    private String title;
    private String content;
    private String confirmText;
    private OnActionListener buyListener;

    @BindView(R.id.title)
    TextView mTitleText;
    @BindView(R.id.content)
    TextView mContentText;
    @BindView(R.id.toLoginBtn)
    TextView mToLoginBtn;
    @BindView(R.id.directBuyBtn)
    TextView mDirectBuyBtn;
    @BindView(R.id.cancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;

    public LoginBuyDialog(@NonNull Context context) {
        // Passing true selects wrap-content sizing of the wrapper in BaseDialog.onCreate.
        super(context, true);
    }

    public LoginBuyDialog withContent(String content) {
        this.content = content;
        return this;
    }

    public LoginBuyDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Text of the to-login button; like the content, set it before show().
     */
    public LoginBuyDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_buy;
    }

    @Override
    public void setupViews() {
        // 15 dp converted to pixels for the container's corner radius.
        int radius = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15.0F);
        Drawable backDrawable = createRoundedBackground(Color.parseColor("#ffffff"), radius);
        containerLayout.setBackground(backDrawable);

        // The title and content views become visible only when their text is non-empty; otherwise
        // they keep their layout visibility.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            mContentText.setText(content);
            mContentText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            mToLoginBtn.setText(confirmText);
        }
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelBtnClicked() {
        dismiss();
    }

    @OnClick(R.id.directBuyBtn)
    public void onDirectBuyBtnClicked() {
        if (buyListener != null) {
            buyListener.onAction();
        }
        dismiss();
    }

    @OnClick(R.id.toLoginBtn)
    public void onToLoginBtnClicked() {
        // The cast requires the dialog's context to be an Activity, or it throws
        // ClassCastException.
        LoginManager.getInstance().openLogin((Activity) context);
        dismiss();
    }

    /**
     * Only a call with exactly one listener sets it; zero or several listeners leave the previous
     * one in place.
     */
    public LoginBuyDialog setBuyListener(OnActionListener... listeners) {
        if (listeners.length == 1) {
            buyListener = listeners[0];
        }
        return this;
    }
}
