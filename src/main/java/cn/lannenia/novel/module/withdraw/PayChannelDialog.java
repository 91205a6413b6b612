/*
 * Bottom sheet for picking a pay channel, coded 0 for WeChat, 1 for Alipay and 2 for QQ. The
 * constructor inflates the layout and checks the channel passed in. A tap on an option moves the
 * check icon, reports the code to the PayChannelListener and closes the sheet, while a tap on
 * either background layout only closes it. Window parameters are applied inside show(), after
 * super.show(), so they take effect only once the sheet is shown.
 */
package cn.lannenia.novel.module.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lannenia.novel.R;

/**
 * 选择对话框
 */
public class PayChannelDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private RelativeLayout wxOption;
    private RelativeLayout alipayOption;
    private RelativeLayout qqOption;
    private LinearLayout mainLayout;
    private ImageView wxIcon;
    private ImageView alipayIcon;
    private ImageView qqIcon;
    private PayChannelListener listener;
    private RelativeLayout rootLayout;
    private Activity activity;
    /**
     * Channel code currently checked; any value other than 0, 1 or 2 leaves every icon unchecked.
     */
    private int selectedChannel;

    public PayChannelDialog(Activity activity, PayChannelListener listener, int channel) {
        super(activity, R.style.Theme_Translucent);
        this.context = activity.getApplicationContext();
        this.activity = activity;
        setContentView(R.layout.dialog_pay_channel);
        this.listener = listener;
        this.selectedChannel = channel;
        initViews();
    }

    /**
     * Anchors the window to the bottom of the screen with the slide animation; y is set to the
     * display height in pixels.
     */
    public void applyBottomWindowParams() {
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(mLayoutParams);
    }

    private void initViews() {
        this.mainLayout = (LinearLayout) findViewById(R.id.layout_main);

        this.wxOption = (RelativeLayout) findViewById(R.id.rl_wx);
        this.alipayOption = (RelativeLayout) findViewById(R.id.rl_alipay);
        this.qqOption = (RelativeLayout) findViewById(R.id.rl_qq);
        this.wxOption.setOnClickListener(this);
        this.alipayOption.setOnClickListener(this);
        this.qqOption.setOnClickListener(this);

        this.wxIcon = (ImageView) findViewById(R.id.iv_wx);
        this.alipayIcon = (ImageView) findViewById(R.id.iv_alipay);
        this.qqIcon = (ImageView) findViewById(R.id.iv_qq);

        this.rootLayout = (RelativeLayout) findViewById(R.id.linearLayout_root);
        this.mainLayout.setOnClickListener(this);
        this.rootLayout.setOnClickListener(this);

        // All icons are reset first, so exactly one check mark shows for a valid code.
        resetChannelIcons();
        if(this.selectedChannel == 0) {
            this.wxIcon.setImageResource(R.mipmap.icon_recharge_select);
        } else if(this.selectedChannel == 1) {
            this.alipayIcon.setImageResource(R.mipmap.icon_recharge_select);
        } else if(this.selectedChannel == 2) {
            this.qqIcon.setImageResource(R.mipmap.icon_recharge_select);
        }
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing activity is skipped, so nothing appears and no window
        // parameters are applied.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        applyBottomWindowParams();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Guarding on isShowing lets every click path call dismiss without checking the dialog's
        // state first.
        if(this.isShowing()){
            super.dismiss();
        }
    }

    private void resetChannelIcons() {
        this.wxIcon.setImageResource(R.mipmap.icon_recharge_normal);
        this.alipayIcon.setImageResource(R.mipmap.icon_recharge_normal);
        this.qqIcon.setImageResource(R.mipmap.icon_recharge_normal);
    }

    @Override
    public void onClick(View v) {
        // Clicks on layout_main or linearLayout_root fall to the default branch and just close the
        // sheet without reporting a channel.
        switch (v.getId()) {
            case R.id.rl_wx:
                resetChannelIcons();
                this.wxIcon.setImageResource(R.mipmap.icon_recharge_select);
                selectedChannel = 0;
                // The listener is notified before dismissal, so it receives the new code while the
                // sheet is still open.
                this.listener.onChannelSelected(selectedChannel);
                dismiss();
                break;
            case R.id.rl_alipay:
                resetChannelIcons();
                this.alipayIcon.setImageResource(R.mipmap.icon_recharge_select);
                selectedChannel = 1;
                this.listener.onChannelSelected(selectedChannel);
                dismiss();
                break;
            case R.id.rl_qq:
                resetChannelIcons();
                this.qqIcon.setImageResource(R.mipmap.icon_recharge_select);
                selectedChannel = 2;
                this.listener.onChannelSelected(selectedChannel);
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * hide() does not hide at once; it starts a new thread that waits two seconds and then calls
     * dismiss.
     */
    @Override
    public void hide() {
        new Thread(new DismissRunnable(PayChannelDialog.this)).start();
    }

    /**
     * 支付方式选择监听器
     */
    public interface PayChannelListener {
        void onChannelSelected(int type);
    }
}
