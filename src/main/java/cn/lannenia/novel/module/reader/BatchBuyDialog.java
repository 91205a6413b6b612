/*
 * A bottom-anchored dialog for buying several chapters of one novel at once, or for topping up
 * when the balance is too low. onCreate registers the dialog with EventBus, builds the views and
 * asks BookApi for batch prices. BatchGoodsCallback stores the response in batchGoods and
 * chapterItems and posts message 1000 to the handler. ChapterItemClickListener and
 * GoodsItemClickListener write to the dialog's package-private fields (sufficientBalance,
 * selectedChapterNum, payType). onClick and createOrder then read those fields to buy chapters,
 * open a recharge screen or place a recharge order. dismiss undoes the EventBus registration made
 * in onCreate.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.OrderApi;
import cn.lannenia.novel.netunit.event.PayResultEvent;
import cn.lannenia.novel.netunit.event.PayTypeEvent;
import cn.lannenia.novel.netunit.bean.BatchGoodsBean;
import cn.lannenia.novel.netunit.bean.ChapterItemsBean;
import cn.lannenia.novel.netunit.bean.Goods;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Most fields are package-private so that the callback and listener classes in this package can
 * read and write them directly.
 */
public class BatchBuyDialog extends Dialog implements View.OnClickListener {
    private RecyclerView goodsRecycler;
    TextView priceText;
    TextView balanceText;
    TextView buyButton;
    TextView payNameText;
    RelativeLayout rechargeLayout;
    private RelativeLayout selectPayLayout;
    private RecyclerView withdrawGoodsRecycler;
    /**
     * Stays false until a chapter option has been tapped, so before any selection the buy button
     * takes the recharge path in onClick.
     */
    boolean sufficientBalance = false;
    ChapterItemAdapter goodsAdapter;
    GoodsAdapter withdrawGoodsAdapter;
    BatchGoodsBean batchGoods;
    List<ChapterItemsBean> chapterItems;
    /**
     * Holds 0 until ChapterItemClickListener records the chapter_num of the tapped option; it is
     * sent as-is to buyBatchChapters.
     */
    int selectedChapterNum;
    // 1 = alipay, 0 = wechat, 2 = QQ wallet
    int payType;
    /**
     * BatchGoodsCallback sends message 1000 here after each successful price load.
     */
    Handler handler = new BuyChapterHandler(this);
    Activity activity;
    String novelId;
    private int sourceType;
    String channel;
    private String extra;

    /**
     * The novel id, sourceType, channel and extra are stored unchanged and passed to both
     * calculateBatchPrice and buyBatchChapters.
     */
    public BatchBuyDialog(Activity activity, String novelId, int sourceType, String channel, String extra) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.novelId = novelId;
        this.sourceType = sourceType;
        this.channel = channel;
        this.extra = extra;
    }

    /**
     * Ignored while the dialog is hidden. A payType other than 0, 1 or 2 is still stored, but the
     * label keeps its old text, and createOrder would then send an empty paymethod.
     */
    public void onEvent(PayTypeEvent event) {
        if (isShowing()) {
            payType = event.payType;
            if (payType == 1) {
                payNameText.setText("支付宝支付");
                Drawable drawableLeft = activity.getResources().getDrawable(R.mipmap.icon_payment_zhifubao);
                Drawable drawableRight = activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                payNameText.setCompoundDrawablePadding(10);
            } else if (payType == 0) {
                payNameText.setText("微信支付");
                Drawable drawableLeft = activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
                Drawable drawableRight = activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                payNameText.setCompoundDrawablePadding(10);
            } else if (payType == 2) {
                payNameText.setText("QQ钱宝支付");
                Drawable drawableLeft = activity.getResources().getDrawable(R.mipmap.icon_recharge_qq);
                Drawable drawableRight = activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                payNameText.setCompoundDrawablePadding(10);
            }
        }
    }

    /**
     * A code of 1000 triggers a fresh calculateBatchPrice call, so the balance and options are
     * rebuilt from the server. Any other code only shows the event's message.
     */
    public void onEvent(PayResultEvent result) {
        if (isShowing() && result != null) {
            // 1000 means the payment succeeded, so reload balance and goods
            if (result.code == 1000) {
                loadBatchGoods();
            } else {
                AppUtils.showToast(activity.getApplicationContext(), result.message);
            }
        }
    }

    /**
     * Unregistering here balances the register call in onCreate, so the bus stops delivering pay
     * events to a closed dialog.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens on every onCreate. The isShowing checks in both onEvent methods
        // drop events that arrive while the dialog is hidden.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_batch_buy);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        // Full width with wrap-content height, combined with BOTTOM gravity, makes the dialog sit
        // along the bottom edge of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initViews();
        // Runs after initViews, so the adapters and text views exist by the time the response is
        // handled.
        loadBatchGoods();
        PeacockEventReporter.reportSimpleView("70008", "-1007", "", "");
    }

    private void loadBatchGoods() {
        BookApi.calculateBatchPrice(activity.getApplicationContext(), novelId, sourceType, channel, extra, new BatchGoodsCallback(this));
    }

    private void initViews() {
        selectPayLayout = (RelativeLayout) findViewById(R.id.rl_select_pay);
        selectPayLayout.setOnClickListener(this);
        payNameText = (TextView) findViewById(R.id.tv_pay_name);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_recharge);
        // Stays hidden until a chapter option with an insufficient balance is tapped outside "h5"
        // pay mode.
        rechargeLayout.setVisibility(View.GONE);
        priceText = (TextView) findViewById(R.id.tv_price);
        balanceText = (TextView) findViewById(R.id.tv_my_balance);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(this);
        goodsRecycler = (RecyclerView) findViewById(R.id.rv_goods);
        // Both adapters start with null data. ChapterItemClickListener later fills them with
        // setNewData.
        goodsAdapter = new ChapterItemAdapter(activity.getApplicationContext(), null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
        goodsRecycler.setLayoutManager(gridLayoutManager);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsRecycler.addOnItemTouchListener(new ChapterItemClickListener(this));
        withdrawGoodsRecycler = (RecyclerView) findViewById(R.id.rv_withdraw_goods);
        gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
        withdrawGoodsAdapter = new GoodsAdapter(activity.getApplicationContext(), null);
        withdrawGoodsRecycler.setLayoutManager(gridLayoutManager);
        withdrawGoodsRecycler.setAdapter(withdrawGoodsAdapter);
        withdrawGoodsRecycler.addOnItemTouchListener(new GoodsItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_buy) {
            // With enough balance the purchase goes straight to the server. Otherwise the user is
            // sent to recharge: to WithdrawActivity when the saved pay method is "native", or else
            // to a web page whose URL carries an auth token plus the channel and package name.
            if (sufficientBalance) {
                BookApi.buyBatchChapters(activity.getApplicationContext(), novelId, selectedChapterNum, sourceType, channel, extra, new PurchaseCallback(this));
                PeacockEventReporter.reportSimpleClick("70008", "-1007", "", String.format("{\"chapter_num\":%1d,\"novel_id\":%2s}", selectedChapterNum, novelId));
            } else {
                if (UserInfoPreferences.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null
                        && "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                    WithdrawActivity.start(activity);
                } else {
                    String url = RequestHelper.addAuthToken(activity.getApplicationContext(), "https://static.reader.example/static/rechargeCenter/0")
                            + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel";
                    WebViewActivity.start(activity, url);
                }
            }
        } else if (v.getId() == R.id.rl_select_pay) {
            // Passes the current payType to the picker; a new choice is applied only through
            // onEvent(PayTypeEvent).
            SwitchBuyTypeActivity.start(activity, payType);
        }
    }

    /**
     * Maps payType 1, 0 and 2 to "alipay", "wx" and "qpay"; any other value leaves paymethod
     * empty. A null goods or a goods_id of 0 returns without sending a request.
     */
    final void createOrder(Goods goods) {
        String paymethod = "";
        if (payType == 1) {
            paymethod = "alipay";
        } else if (payType == 0) {
            paymethod = "wx";
        } else if (payType == 2) {
            paymethod = "qpay";
        }
        if (goods == null || goods.goods_id == 0) {
            return;
        }
        OrderApi.buyRecharge(activity.getApplicationContext(), goods.goods_id, paymethod, new PaymentCallback(this));
    }
}
