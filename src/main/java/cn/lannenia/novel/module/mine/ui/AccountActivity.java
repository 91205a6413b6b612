/*
 * Shows the user's voucher and coin balances and routes taps on the account screen's rows to
 * native screens or token-bearing web pages. onCreate sets the content view. checkLocateTime then
 * looks up the views, registers this activity as their click listener and formats both balances
 * from UserInfoPrefs, and onClick dispatches by view id. Balances are read only once, in onCreate,
 * so onResume does not refresh them. Each navigation also sends a click event to StatisticTracker.
 */
package cn.lannenia.novel.module.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.BuyBookRecordActivity;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class AccountActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * Holds this activity as the launching context for other screens and is set in onCreate.
     */
    private Activity activity;
    /**
     * Application context used for prefs, status bar height, channel and token calls.
     */
    private Context appContext;
    private ImageView backButton;  // 返回按钮
    private RelativeLayout withdrawLayout; //提现布局
    private RelativeLayout voucherShopLayout; //书券商城布局
    private TextView voucherCountText; // 书券数
    private TextView bookCoinText; // 书币数
    private RelativeLayout transactionDetailLayout; //账户明细
    private RelativeLayout buyBookRecordLayout; //我的购买记录
    private RelativeLayout voucherEntryLayout; //书券入口

    private RelativeLayout statusBarSpace;
    /**
     * Source of the voucher count, coin balance and default pay method, and must be set before
     * checkLocateTime runs.
     */
    private UserInfoPrefs userAccount;

    /**
     * Starts the account screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }

    /**
     * Reads userAccount and appContext, so onCreate must set both and call setContentView first,
     * or the lookups return null.
     */
    private void checkLocateTime() {
        statusBarSpace = findViewById(R.id.status_bar_space);
        withdrawLayout = findViewById(R.id.ll_recharge);
        withdrawLayout.setOnClickListener(this);
        voucherShopLayout = findViewById(R.id.ll_voucher_shop);
        voucherShopLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarSpace.getLayoutParams();
        // 按状态栏高度下移
        params.topMargin = StatusBarUtils.getStatusBarHeight(appContext);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        voucherCountText = findViewById(R.id.tv_voucher_count);
        // Number and unit share one string, and indexOf finds the first 书 to split them: for a
        // voucher of 120 the text 120书券 gets 26dp over indices 0 to 3 and 12dp over 3 to 5.
        String voucherText = userAccount.getVoucher() + "书券";
        Spannable voucherFormat = new SpannableStringBuilder(voucherText);
        voucherFormat.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(26.0F)),
                0, voucherText.indexOf("书"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        voucherFormat.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(12.0F)),
                voucherText.indexOf("书"), voucherText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        voucherCountText.setText(voucherFormat);
        voucherCountText.setOnClickListener(this);
        bookCoinText = findViewById(R.id.tv_book_coin);
        // This local String shadows the bookCoinText field, which is why the lines below write
        // this.bookCoinText. The same size split applies, so 58书币 gives 26dp to 58.
        String bookCoinText = userAccount.getBalance() + "书币";
        Spannable bookCoinFormat = new SpannableStringBuilder(bookCoinText);
        bookCoinFormat.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(26.0F)),
                0, bookCoinText.indexOf("书"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        bookCoinFormat.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(12.0F)),
                bookCoinText.indexOf("书"), bookCoinText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.bookCoinText.setText(bookCoinFormat);
        this.bookCoinText.setOnClickListener(this);
        transactionDetailLayout = findViewById(R.id.ll_account_detail);
        transactionDetailLayout.setOnClickListener(this);
        buyBookRecordLayout = findViewById(R.id.ll_book_record);
        buyBookRecordLayout.setOnClickListener(this);
        voucherEntryLayout = findViewById(R.id.ll_voucher_entry);
        voucherEntryLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall out of the switch and do nothing, including the voucher and coin
        // text views that also register this listener.
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.ll_recharge:
            case R.id.btn_recharge:
                // Only a default pay method equal to native opens the native screen, and null or
                // any other value goes to the web recharge page.
                if (userAccount.getDefaultPayMethod() != null
                        && "native".equals(userAccount.getDefaultPayMethod())) {
                    BalanceWithdrawActivity.start(activity, "mine_tab", "");
                } else {
                    String rechargeUrl = "https://static.bookapp.example/static/rechargeCenter/0";
                    // The from and package parameters are concatenated straight onto the string
                    // appendToken returns, with no separator added here.
                    WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, rechargeUrl)
                            + "from=" + ChannelUtils.getChannel(appContext) + "&wlnovel_pkg=cn.lannenia.novel");
                }
                // Recorded for both recharge branches, after the target screen is started.
                StatisticTracker.trackClick("70005", "-3002", "", "");
                break;
            case R.id.ll_account_detail:
                // Opens the transaction page with 账户明细 as its label, and both a click and a page
                // view are recorded.
                WebViewActivity.openWebPage(activity, ApiClient.appendToken(appContext, "https://static.bookapp.example/static/transaction")
                        , "账户明细", false);
                StatisticTracker.trackClick("70005", "-1035", "", "");
                StatisticTracker.trackPageView("70005", "-12", "", "");
                break;
            case R.id.ll_book_record:
                BuyBookRecordActivity.start(activity);
                StatisticTracker.trackClick("70005", "-1036", "", "");
                break;

            // There is no break here, so the voucher shop row runs the voucher entry code: both
            // record the same click and open the same page with an empty title.
            case R.id.ll_voucher_shop:
                // 书券商城
            case R.id.ll_voucher_entry:
                // 书券入口
                StatisticTracker.trackClick("70005", "-3001", "", "");
                WebViewActivity.openWebPage(activity, ApiClient.appendToken(appContext, "https://static.bookapp.example/static/voucherShop"), "", false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        appContext = getApplicationContext();
        userAccount = UserInfoPrefs.getInstance(appContext);
        setContentView(R.layout.activity_mine_account);
        // When setLightStatusBar reports failure the bar is painted black. On success it is made
        // transparent, and the spacer margin set in checkLocateTime keeps content clear of it.
        if (!StatusBarUtils.setLightStatusBar(this, true)) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        checkLocateTime();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any screen opened here records another page
        // view.
        StatisticTracker.trackPageView("70005", "-6", "", "");
    }


}
