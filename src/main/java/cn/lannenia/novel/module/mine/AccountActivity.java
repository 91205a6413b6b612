/*
 * Shows the user's wallet screen: two balances read from UserInfoPreferences, a recharge entry,
 * and rows for transaction history, bought books and the auto-buy switch. onCreate loads the
 * preferences singleton before initViews, because the balance texts are filled from it; it also
 * tints the status bar and reports the page view. onClick dispatches on view id. Recharge and
 * balance taps choose between a native screen and a web recharge page based on the stored default
 * pay method. The auto-buy row flips the flag in SettingsStore and swaps the switch icon to match.
 * Most taps also send a click event with fixed codes.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.common.StatusBarHelper;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

public class AccountActivity extends EFragmentActivity implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private ImageView backButton;
    private TextView bookCurrencyText, voucherText, switchView, rechargeText;
    private RelativeLayout transactionLayout, hasBuyLayout, autoBuyLayout;
    private UserInfoPreferences userInfo;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        // This must run before initViews, which reads the voucher and balance from it. The values
        // are read once in initViews, so the texts are not updated again by this screen while it
        // stays open.
        userInfo = UserInfoPreferences.getInstance(context);
        setContentView(R.layout.activity_account);
        StatusBarHelper.setStatusBarColor(activity, Color.WHITE);
        initViews();
        PeacockEventReporter.reportPageView("70005", "-11", "", "");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        bookCurrencyText = (TextView) findViewById(R.id.tv_book_currency);
        // Each balance text joins a label and an amount with a newline so they show on two lines.
        // This view shows getVoucher under 书券, and the next one shows getBalance under 书币.
        bookCurrencyText.setText("书券\n" + userInfo.getVoucher());
        bookCurrencyText.setOnClickListener(this);
        voucherText = (TextView) findViewById(R.id.tv_voucher);
        voucherText.setText("书币\n" + userInfo.getBalance());
        voucherText.setOnClickListener(this);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        rechargeText.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        switchView = (TextView) findViewById(R.id.tv_switch);
        // The switch icon starts from the stored auto-buy flag, so the screen matches the setting
        // on entry; the rl_auto_buy branch of onClick keeps the two in step afterwards.
        if (SettingsStore.getInstance(context).isAutoBuy()) {
            switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_open));
        } else {
            switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_close));
        }
        transactionLayout = (RelativeLayout) findViewById(R.id.rl_transaction_record);
        transactionLayout.setOnClickListener(this);
        hasBuyLayout = (RelativeLayout) findViewById(R.id.rl_has_buy);
        hasBuyLayout.setOnClickListener(this);
        autoBuyLayout = (RelativeLayout) findViewById(R.id.rl_auto_buy);
        autoBuyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_recharge:
                // A stored default pay method of exactly "native" opens WithdrawActivity. Null or
                // any other value falls back to the web recharge center, with the channel and
                // package name appended to the address returned by addAuthToken.
                if (userInfo.getDefaultPayMethod() != null && "native".equals(userInfo.getDefaultPayMethod()))
                    WithdrawActivity.start(activity);
                else {
                    WebViewActivity.start(activity,
                            RequestHelper.addAuthToken(context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(context) + "&wlnovel_pkg=cn.lannenia.novel");
                }
                // The click event is sent whichever of the two screens was opened.
                PeacockEventReporter.reportSimpleClick("70005", "-1034", "", "");
                break;
            case R.id.tv_book_currency:
                ExchangeActivity.start(activity);
                break;
            case R.id.tv_voucher:
                // Same routing as the recharge button, but no click event is sent for this view.
                if (userInfo.getDefaultPayMethod() != null && "native".equals(userInfo.getDefaultPayMethod()))
                    WithdrawActivity.start(activity);
                else {
                    WebViewActivity.start(activity,
                            RequestHelper.addAuthToken(context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(context) + "&wlnovel_pkg=cn.lannenia.novel");
                }
                break;
            case R.id.rl_transaction_record:
                // Opens the transaction history in the web view titled 交易记录 (transaction record),
                // then reports both a click and a page view for it.
                WebViewActivity.startWithTitle(activity,
                        RequestHelper.addAuthToken(context, "https://static.reader.example/static/transaction"),
                        "交易记录", false);
                PeacockEventReporter.reportSimpleClick("70005", "-1035", "", "");
                PeacockEventReporter.reportPageView("70005", "-12", "", "");
                break;
            case R.id.rl_has_buy:
                BuyBookRecordActivity.start(activity);
                PeacockEventReporter.reportSimpleClick("70005", "-1036", "", "");
                break;
            case R.id.rl_auto_buy:
                // Reads the current flag and stores its opposite, after swapping the icon. For
                // example, a stored true shows the closed icon and writes false.
                if (SettingsStore.getInstance(context).isAutoBuy()) {
                    switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_close));
                    SettingsStore.getInstance(context).setAutoBuy(false);
                } else {
                    switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_open));
                    SettingsStore.getInstance(context).setAutoBuy(true);
                }
                PeacockEventReporter.reportSimpleClick("70005", "-1037", "", "");
                break;
            default:
                break;
        }
    }
}
