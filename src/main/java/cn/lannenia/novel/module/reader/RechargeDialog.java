/*
 * Shows a bottom-sheet dialog that lists membership goods, lets the user pick a goods item and a
 * payment channel, and starts a payment. onCreate registers with EventBus, binds the views, then
 * loads goods; the load callback applies the server's default channel and preselects recommended
 * goods. A tap on a goods item or on the total-price view calls submitPayment, which creates an
 * order through OrderApi and hands the returned charge to Pingpp. Payment results arrive as
 * WithdrawResultBean events in onEvent, and dismiss unregisters from the bus. The int payChannel
 * and the string payChannelCode describe the same choice and are mapped to each other by hand in
 * several methods.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpAgent;
import cn.lannenia.novel.basecomponent.util.ToastUtil;
import cn.lannenia.novel.basecomponent.util.UrlUtil;
import cn.lannenia.novel.api.OrderApi;
import cn.lannenia.novel.dialog.OptionPickerDialog;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.widget.FullyGridLayoutManager;
import cn.lannenia.novel.netunit.bean.RechargeBean;
import cn.lannenia.novel.netunit.bean.VipGoodBean;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;
import cn.lannenia.novel.netunit.eventbean.WithdrawResultBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Keeps the host Activity for resources, toasts and API calls, plus the selection state that the
 * click listeners and network callbacks share.
 */
public class RechargeDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView userAgreementText;
    private TextView policyText;
    private View vipEntryView;
    private RelativeLayout cancelLayout;
    private RelativeLayout payMethodLayout;
    private TextView payMethodText;
    private TextView totalPriceText;
    private RecyclerView goodsView;
    private BuyGoodsAdapter goodsAdapter;
    private Activity hostActivity;
    /**
     * Channel as a picker position: 0 is "wx", 1 is "alipay", 2 is "qpay". The same mapping is
     * written out in onClick, submitPayment, loadGoods and onEvent, so they must change together.
     * The field starts at 0, so before goods load the channel is "wx".
     */
    private int payChannel;
    /**
     * Code sent to OrderApi; loadGoods sets it from the server default, and submitPayment rewrites
     * it from payChannel on each submit.
     */
    private String payChannelCode;
    /**
     * List from the last goods load; the item-click listener flips the isSelect flags on these
     * same objects.
     */
    private List<VipGoodBean> goods;
    /**
     * Stays null until a recommended item loads or the user taps an item, and submitPayment does
     * nothing while it is null.
     */
    private VipGoodBean selectedGood;
    private String pageTag;
    private String source;

    /**
     * source and pageTag are only forwarded to OrderApi.buyMembership. The view event is reported
     * when the dialog is constructed, before it is shown.
     */
    public RechargeDialog(Activity activity, String source, String pageTag) {
        super(activity, R.style.RowsDialog);
        hostActivity = activity;
        this.pageTag = pageTag;
        this.source = source;
        DmpAgent.reportView("70008", "-1122", "", "");
    }

    @Override
    public void dismiss() {
        // Undoes the registration made in onCreate, so the default bus stops delivering events to
        // this dialog once it closes.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_total_price) {
            // Submits the order first, then reports the click with the chosen goods_id as the
            // "recharge_id" field of a JSON string.
            submitPayment();
            // JSONObject.put declares a checked JSONException, so the report is wrapped and
            // failures are only printed.
            try {
                JSONObject object = new JSONObject();
                object.put("recharge_id", selectedGood.goods_id);
                DmpAgent.reportClick("70008", "-1254", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.recharge_pay_method_rl) {
            // The picker opens at the current payChannel. Its callback changes only payChannel and
            // the label; payChannelCode is derived later, in submitPayment.
            OptionPickerDialog pickerDialog = new OptionPickerDialog(hostActivity, new OptionPickerDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position) {
                    payChannel = position;
                    // Each branch sets the channel label, a channel icon on the left, the shared
                    // choose icon on the right, and 10 px of padding between text and icons.
                    if (position == 1) {
                        payMethodText.setText("支付宝支付");
                        Drawable leftDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_pay_ali);
                        Drawable rightDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_choose_pay);
                        payMethodText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                        payMethodText.setCompoundDrawablePadding(10);
                    } else if (position == 0) {
                        payMethodText.setText("微信支付");
                        Drawable leftDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_pay_wx);
                        Drawable rightDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_choose_pay);
                        payMethodText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                        payMethodText.setCompoundDrawablePadding(10);
                    } else if (position == 2) {
                        payMethodText.setText("QQ钱包支付");
                        Drawable leftDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_pay_qq);
                        Drawable rightDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_choose_pay);
                        payMethodText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                        payMethodText.setCompoundDrawablePadding(10);
                    }
                }
            }, payChannel);
            pickerDialog.show();
        } else if (view.getId() == R.id.kkkk) {
            // Both agreement links pass their page address through UrlUtil.buildUrl before opening
            // it in WebViewActivity.
            WebViewActivity.openUrl(hostActivity,
                    UrlUtil.buildUrl(hostActivity.getApplicationContext(), "https://static.reader.example/static/policy"));
        } else if (view.getId() == R.id.tv_user_protocol) {
            WebViewActivity.openUrl(hostActivity,
                    UrlUtil.buildUrl(hostActivity.getApplicationContext(), "https://static.reader.example/static/userAgreement"));
        } else if (view.getId() == R.id.iv_close) {
            // Close and cancel both go through the overridden dismiss, so they also unregister
            // from EventBus.
            dismiss();
        } else if (view.getId() == R.id.rl_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // setContentView has to come before bindViews, because findViewById searches this content
        // view.
        this.setContentView(R.layout.dialogfragment_recharge);
        this.setCancelable(true);

        Window win = this.getWindow();

        // Anchors the sheet to the bottom of the screen and applies the dialog's enter and exit
        // animation style.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.RowsDialogAnim);

        WindowManager.LayoutParams lp = win.getAttributes();
        // A full-width sheet as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
        // Views must be bound before loadGoods, because its callback writes to payMethodText,
        // totalPriceText and goodsAdapter.
        bindViews();

        loadGoods();
        DmpAgent.reportView("70008", "-1252", "", "");
    }

    /**
     * Status 1000 closes the dialog. Status 1003 shows a not-installed toast chosen by payChannel:
     * 0 gives the wx message, and every other value, including 1, gives the QQ message. Any other
     * status shows errorMsg, and a null event is ignored.
     */
    @Subscribe
    public void onEvent(WithdrawResultBean event) {
        if (event != null) {
            if (event.status == 1000) {
                dismiss();
            } else if (event.status == 1003) {
                if (payChannel == 0) {
                    ToastUtil.show(hostActivity, "微信未安装");
                } else {
                    ToastUtil.show(hostActivity, "QQ未安装");
                }
            } else {
                ToastUtil.show(hostActivity, event.errorMsg);
            }
        }
    }

    /**
     * Maps payChannel to a code, for example 2 gives "qpay"; a value outside 0 to 2 keeps the
     * previous code. No order is created when no goods item is selected or its goods_id is 0.
     */
    private void submitPayment() {
        if (payChannel == 1) {
            payChannelCode = "alipay";
        } else if (payChannel == 0) {
            payChannelCode = "wx";
        } else if (payChannel == 2) {
            payChannelCode = "qpay";
        }
        if (selectedGood != null && selectedGood.goods_id != 0) {
            OrderApi.buyMembership(hostActivity.getApplicationContext(), selectedGood.goods_id, payChannelCode, source, pageTag, new Callback() {
                @Override
                public void onComplete(Object optional) {

                }

                @Override
                public void onSuccess(Object optional) {
                    // The success payload is cast to RechargeBean, and its charge is handed to the
                    // Pingpp SDK with the host Activity.
                    RechargeBean bean = (RechargeBean) optional;
                    //调起SDK支付
                    Pingpp.createPayment(hostActivity, bean.data.charge);
                }

                @Override
                public void onError(Object optional) {
                    // Shows the server's desc when it is present and non-empty; otherwise it falls
                    // back to a generic network-error toast.
                    ApiResult apiResult = (ApiResult) optional;
                    if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                        ToastUtil.show(hostActivity, apiResult.desc);
                    } else {
                        ToastUtil.show(hostActivity, "网络异常，请重试");
                    }
                }
            });
        }
    }

    /**
     * Loads the goods list. On success it sets the channel and label from the server default,
     * marks recommended goods as selected, updates the total and fills the adapter.
     */
    private void loadGoods() {
        OrderApi.loadVipGoods(hostActivity, new Callback() {
            @Override
            public void onComplete(Object optional) {

            }

            @Override
            public void onSuccess(Object optional) {
                VipGoodsBean vipGoodsBean = (VipGoodsBean) optional;
                if (vipGoodsBean != null && vipGoodsBean.data != null) {
                    // An unrecognised default code leaves payChannel unchanged while
                    // payChannelCode holds the unknown string, so refreshPayMethod leaves the
                    // label as it was and the next submit rewrites the code from payChannel.
                    payChannelCode = vipGoodsBean.data.default_pay_channel;
                    if ("alipay".equals(payChannelCode)) {
                        payChannel = 1;
                    } else if ("wx".equals(payChannelCode)) {
                        payChannel = 0;
                    } else if ("qpay".equals(payChannelCode)) {
                        payChannel = 2;
                    }
                    refreshPayMethod();
                }
                if (vipGoodsBean != null && vipGoodsBean.data != null && vipGoodsBean.data.goods != null) {
                    goods = vipGoodsBean.data.goods;
                    if (goods != null && goods.size() > 0) {
                        // Every recommended item is marked selected, and selectedGood ends as the
                        // last recommended one. If none is recommended, selectedGood stays null
                        // and the total text is not touched.
                        for (int i = 0; i < goods.size(); i++) {
                            if (goods.get(i).recommend) {
                                selectedGood = goods.get(i);
                                //默认选中推荐商品
                                goods.get(i).isSelect = true;
                                goods.get(i).recommend = true;
                                if (selectedGood != null) {
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    // Prices are in hundredths, so 1990 becomes 19.9F, which is
                                    // formatted as "19.90" after the "合计：￥" prefix.
                                    totalPriceText.setText("合计：￥" + df.format(selectedGood.price / 100.0F));
                                }
                            }
                        }
                    }
                    // The adapter gets the server list even when it is empty, which replaces the
                    // null data it was created with.
                    goodsAdapter.setNewData(vipGoodsBean.data.goods);
                }
            }

            @Override
            public void onError(Object optional) {
                ApiResult apiResult = (ApiResult) optional;
                if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                    ToastUtil.show(hostActivity, apiResult.desc);
                } else {
                    ToastUtil.show(hostActivity, "网络异常，请重试");
                }
            }
        });
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        userAgreementText = (TextView) findViewById(R.id.tv_user_protocol);
        userAgreementText.setOnClickListener(RechargeDialog.this);
        // Paint.setFlags replaces all paint flags, which clears anti-aliasing, so it is turned
        // back on in the next call.
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementText.getPaint().setAntiAlias(true);//抗锯齿

        policyText = (TextView) findViewById(R.id.kkkk);
        policyText.setOnClickListener(RechargeDialog.this);
        policyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyText.getPaint().setAntiAlias(true);//抗锯齿

        vipEntryView = findViewById(R.id.content_open_vip);
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel);
        cancelLayout.setOnClickListener(this);
        // The VIP entry view is shown only when the reader theme is 1 or night mode is on.
        if (ReaderPrefs.getInstance(hostActivity).getReaderTheme() == 1
                || ReaderPrefs.getInstance(hostActivity).isNight()) {
            vipEntryView.setVisibility(View.VISIBLE);
        } else {
            vipEntryView.setVisibility(View.GONE);
        }
        payMethodLayout = (RelativeLayout) findViewById(R.id.recharge_pay_method_rl);
        payMethodLayout.setOnClickListener(this);
        payMethodText = (TextView) findViewById(R.id.recharge_pay_method_tv);

        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        totalPriceText.setOnClickListener(this);
        goodsView = (RecyclerView) findViewById(R.id.rv_goods_list);

        // The grid has three columns. The adapter starts with no data, and loadGoods fills it.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(hostActivity.getApplicationContext(), 3);
        goodsAdapter = new BuyGoodsAdapter(hostActivity.getApplicationContext(), null);
        goodsView.setLayoutManager(gridLayoutManager);
        goodsView.setAdapter(goodsAdapter);

        goodsView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedGood = (VipGoodBean) adapter.getItem(position);
                if (selectedGood != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Uses a different text format from loadGoods: a price of 1990 shows as
                    // "19.90元  立即开通".
                    totalPriceText.setText(df.format(selectedGood.price / 100.0F) + "元  立即开通");
                }
                if (goods != null && goods.size() > 0) {
                    // Selection is matched by goods_id, so every item that shares the tapped
                    // item's id is marked selected.
                    for (int j = 0; j < goods.size(); j++) {
                        if (selectedGood.goods_id == goods.get(j).goods_id) {
                            goods.get(j).isSelect = true;
                        } else {
                            goods.get(j).isSelect = false;
                        }
                    }
                    // Passes the mutated list back so the adapter redraws the new selection.
                    adapter.setNewData(goods);
                }
                // A tap both selects the item and submits the order at once with the current
                // payChannel, then reports the click under its own event code.
                submitPayment();
                try {
                    JSONObject object = new JSONObject();
                    object.put("recharge_id", selectedGood.goods_id);
                    DmpAgent.reportClick("70008", "-1123", "", object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates only the label and its icons from payChannelCode, and never touches payChannel. A
     * null or unrecognised code leaves the label unchanged.
     */
    public void refreshPayMethod() {
        if (payChannelCode != null) {
            if (payChannelCode.equals("wx")) {
                payMethodText.setText("微信支付");
                Drawable leftDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_pay_wx);
                Drawable rightDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_choose_pay);
                payMethodText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                payMethodText.setCompoundDrawablePadding(10);
            } else if (payChannelCode.equals("alipay")) {
                payMethodText.setText("支付宝支付");
                Drawable leftDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_pay_ali);
                Drawable rightDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_choose_pay);
                payMethodText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                payMethodText.setCompoundDrawablePadding(10);
            } else if (payChannelCode.equals("qpay")) {
                payMethodText.setText("QQ钱包支付");
                Drawable leftDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_pay_qq);
                Drawable rightDrawable = hostActivity.getResources().getDrawable(R.mipmap.ic_choose_pay);
                payMethodText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                payMethodText.setCompoundDrawablePadding(10);
            }
        }
    }
}
