/*
 * Bottom-anchored purchase sheet for a single episode or for the whole book. The constructor
 * stores the price, type and balance, inflates the layout and fills the texts through initViews,
 * which also decides once whether the buy button pays or sends the user to recharge. onBuy and
 * onRecharge are empty hooks for subclasses; onClick routes taps to them and reports the recharge
 * clicks. show refuses to open over a finishing activity and positions the window only after
 * super.show.
 */
package cn.lannenia.novel.module.audio;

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
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

public class BuyChapterDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    private TextView priceText;
    private TextView voucherText;
    private TextView buyText;
    private ImageView closeIcon;
    private LinearLayout mainLayout;
    private RelativeLayout rechargeLayout;
    private RelativeLayout rootLayout;
    private Context appContext;
    /**
     * Coin balance shown in the voucher text and compared with price in initViews; it is fixed at
     * construction and not refreshed while the dialog is open.
     */
    private int balance;

    private int price = 0;  //价格
    /**
     * Set once in initViews; true exactly when price <= balance.
     */
    private boolean canBuy = false;
    //0-章节，1-全书
    private int bookType = 0;


    public BuyChapterDialog(Activity activity, int price, int bookType, int balance) {
        super(activity, R.style.Theme_Translucent);
        this.activity = activity;
        appContext = this.activity.getApplicationContext();
        setContentView(R.layout.dialog_audio_buy);
        this.price = price;
        this.bookType = bookType;
        this.balance = balance;
        initViews();
    }

    /**
     * Applies the slide animation style and anchors the window to the bottom of the screen; show
     * calls it right after the dialog is displayed.
     */
    public void adjustWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();//这样设置使其在下方显示
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        priceText = (TextView) findViewById(R.id.tv_price);
        if(bookType == 0 ) {
            priceText.setText("本集需要支付  " + price + "书币");
        }else{
            priceText.setText("全书需要支付  " + price + "书币");
        }
        voucherText = (TextView) findViewById(R.id.tv_voucher);
        voucherText.setText("我的书币： " + balance);
        buyText = (TextView) findViewById(R.id.tv_buy);
        // Equal amounts count as affordable, so price 30 with balance 30 enables buying. Price 30
        // with balance 20 sets canBuy false and the button switches to the recharge label.
        if(price <= balance){
            buyText.setText("确认支付");
            canBuy = true;
        }else{
            buyText.setText("余额不足，去充值");
            canBuy = false;
        }
        buyText.setOnClickListener(this);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_recharge);
        rechargeLayout.setOnClickListener(this);
        // onClick has no case for the ids of these two layouts, so their clicks fall through the
        // switch with no effect.
        mainLayout.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.linearLayout_root);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Skipped when the activity is finishing, so no dialog window is attached to an activity
        // that is going away.
        if (activity.isFinishing()) return;
        super.show();
        adjustWindow();
        // Set on every show, so taps outside the sheet close it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // A no-op unless showing, so calling it from both the close icon and a subclass hook does
        // not reach super.dismiss twice.
        if (this.isShowing())
            super.dismiss();
    }

    /**
     * Empty hook; onClick calls it from the recharge row and from the buy button when canBuy is
     * false.
     */
    public void onRecharge(){}

    /**
     * Empty hook; onClick calls it only when canBuy is true.
     */
    public void onBuy(){}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: // 关闭
                dismiss();
                break;
            // The recharge row goes to onRecharge whatever the balance is, and it reports its own
            // click id.
            case R.id.rl_recharge:
                onRecharge();
                PeacockEventReporter.reportSimpleClick("70015", "-1007", "", "");
                break;
            case R.id.tv_buy:
                // Without enough coins the buy button falls back to recharge, and it reports a
                // different click id than the recharge row does.
                if(canBuy){
                    onBuy();
                }else{
                    onRecharge();
                    PeacockEventReporter.reportSimpleClick("70015", "-1006", "", "");
                }
                break;
        }
    }
}
