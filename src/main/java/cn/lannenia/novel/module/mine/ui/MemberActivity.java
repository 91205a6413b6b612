/*
 * Runs the membership purchase screen. It lists VIP goods in a three-column grid, lets the user
 * pick a payment channel, and turns a tap on a goods item into an order. onCreate builds the views
 * and loads the goods; the recommended item becomes the preselected one, and the server default
 * may replace the channel. Every onResume reloads the member status that drives the button text
 * and the contact panel. The server's order reply is handed to Pingpp, the outcome returns through
 * onActivityResult as a toast, and login or profile changes arrive as RefreshMemberBean events on
 * EventBus.
 */
package cn.lannenia.novel.module.mine.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.OrderApi;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.CustomerScrollView;
import cn.lannenia.novel.common.widget.dialog.LoginBuyDialog;
import cn.lannenia.novel.dialog.OptionPickerDialog;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.mine.widget.FullyGridLayoutManager;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.setting.component.adapter.VipGoodsAdapter;
import cn.lannenia.novel.netunit.bean.MemberShipBean;
import cn.lannenia.novel.netunit.bean.RechargeBean;
import cn.lannenia.novel.netunit.bean.VipGoodBean;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;
import cn.lannenia.novel.netunit.eventbean.RefreshMemberBean;
import cn.lannenia.novel.utils.UserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the click listener for the clickable views wired in initViews, and the scroll
 * callback of CustomerScrollView, which is left empty.
 */
public class MemberActivity extends EFragmentActivity implements View.OnClickListener, CustomerScrollView.OnScrollListener {
    private Activity activity;
    private Context context;

    private RecyclerView goodsRecyclerView;

    private CustomerScrollView scrollView;
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private TextView loginText;
    private RelativeLayout payChannelLayout;
    private TextView payChannelText;
    private RelativeLayout vipButtonLayout;
    private RelativeLayout copyLayout;
    private RelativeLayout privilegeEntry;
    private LinearLayout privilegeLayout;
    private CustomETImageView avatarImage;
    private TextView nameText;
    private TextView vipButtonText;
    private TextView agreementText;
    private TextView membershipText;
    private TextView helpText;
    private TextView descText;
    private TextView totalPriceText;
    /**
     * Preference store for the avatar, nickname, uid and phone mode; it is obtained in onCreate
     * before initViews reads it.
     */
    private UserInfoPrefs userInfo;
    /**
     * Goods list from the last successful load. Both the load callback and the item click listener
     * set isSelect flags on these same objects before handing the list back to the adapter.
     */
    private List<VipGoodBean> goodsList;
    /**
     * Item the next payment is for. It is null until a recommended item loads or the user taps
     * one, and startPayment sends nothing while it is null or its goods_id is 0.
     */
    private VipGoodBean selectedGoods;
    private VipGoodsAdapter goodsAdapter;

    /**
     * Channel key sent to the server. The recognised values are "wx", "alipay" and "qpay". The
     * server's default_pay_channel overwrites it once the goods load, unless that default is
     * missing.
     */
    private String payChannel = "wx";
    /**
     * Set when the login screen is opened from the VIP header in device mode, and cleared on the
     * next onResume.
     */
    private boolean loginRequested = false;
    /**
     * Contact line copied to the clipboard by the copy row; it stays empty unless the member is
     * VIP and both description fields are present.
     */
    private String contactText = "";

    /**
     * Entry extra from start(); startPayment forwards it unchanged with the order request.
     */
    private String fromLocation;

    /**
     * Fetches member status and sets up the VIP button. VIP members get the renew label, the renew
     * background and the copy row, with the contact text filled only when both description parts
     * are non-empty; others get the open label and the copy row hidden. A null reply or null data
     * changes nothing, and errors are ignored, so the screen keeps its previous state.
     */
    private void loadMemberInfo() {
        UserApi.fetchMembership(context, new Callback() {
            @Override
            public void onSuccess(Object result) {
                MemberShipBean dataBean = (MemberShipBean) result;
                if (dataBean != null && dataBean.data != null) {
                    if (dataBean.data.vip) {
                        vipButtonText.setText("立即续费");
                        vipButtonLayout.setBackground(getResources().getDrawable(R.drawable.bg_buy_member));
                        copyLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(dataBean.data.cus_desc) && !TextUtils.isEmpty(dataBean.data.cus_contact_desc)) {
                            descText.setText(dataBean.data.cus_desc + "\n" + dataBean.data.cus_contact_desc);
                            contactText = dataBean.data.cus_contact_desc;
                        }
                    } else {
                        copyLayout.setVisibility(View.GONE);
                        vipButtonText.setText("立即开通");
                        vipButtonLayout.setBackground(getResources().getDrawable(R.drawable.bg_buy_vip));
                    }
                    if (!TextUtils.isEmpty(dataBean.data.membership_desc)) {
                        membershipText.setText(dataBean.data.membership_desc);
                    }
                }
            }

            @Override
            public void onError(Object result) {

            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }

    /**
     * Loads the goods once from onCreate, applies the server's default channel, preselects the
     * recommended items and hands the list to the adapter.
     */
    private void loadVipGoods() {
        OrderApi.loadVipGoods(context, new Callback() {
            @Override
            public void onSuccess(Object result) {
                VipGoodsBean vipGoodsBean = (VipGoodsBean) result;

                if (vipGoodsBean != null && vipGoodsBean.data != null) {
                    // A missing default keeps the current payChannel.
                    if (!TextUtils.isEmpty(vipGoodsBean.data.default_pay_channel)) {
                        payChannel = vipGoodsBean.data.default_pay_channel;
                    }
                    // Runs even when the default is missing, so the label still shows the current
                    // channel, which is "wx" on a first load.
                    refreshPayChannel();
                }

                if (vipGoodsBean != null && vipGoodsBean.data != null && vipGoodsBean.data.goods != null) {
                    goodsList = vipGoodsBean.data.goods;

                    // Every item marked recommend gets isSelect set. If several are marked, the
                    // last one becomes selectedGoods and sets the total, and items without the
                    // flag keep whatever isSelect the server sent.
                    if (goodsList != null && goodsList.size() > 0) {
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (goodsList.get(i).recommend) {
                                selectedGoods = goodsList.get(i);
                                goodsList.get(i).isSelect = true;
                                goodsList.get(i).recommend = true;
                                if (selectedGoods != null) {
                                    // Price is in hundredths: a price of 1990 divided by 100f and
                                    // formatted with two fixed decimals shows as 19.90.
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    totalPriceText.setText("合计：￥" + df.format(selectedGoods.price / 100f));
                                }
                            }
                        }
                    }

                    // The adapter is created with null data in initViews, so the grid stays empty
                    // until this call.
                    goodsAdapter.setNewData(goodsList);

                    scrollView.smoothScrollTo(0, 20);
                    scrollView.setFocusable(true);
                }
            }

            @Override
            public void onError(Object result) {

            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }

    /**
     * Binds the views, builds the two linked texts, pushes the header below the status bar and
     * sets up the goods grid. It must run before either load, because their callbacks write to
     * these fields.
     */
    private void initViews() {
        descText = findViewById(R.id.tv_desc);
        copyLayout = findViewById(R.id.rl_copy);
        copyLayout.setOnClickListener(this);
        copyLayout.setVisibility(View.GONE);
        helpText = findViewById(R.id.tv_protocol_help);
        // Indices 10 to 17 cover the last seven characters of this 17-character text: the
        // help-and-feedback words plus the two arrows, which become the link.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("·如有其他疑问请前往帮助与反馈>>");
        ClickableSpan clickHelp = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.openWebPage(activity, ApiClient.appendToken(context,
                        "https://static.readerapp.example/static/helpCenter"), "帮助与反馈", false);

            }
        };
        spannable.setSpan(clickHelp, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helpText.setText(spannable);

        // The colour span covers the same 10 to 17 range as the click span, so only the link part
        // is drawn in #fc5346.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5346")), 10, 17, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps; without it the text would not
        // respond.
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
        helpText.setText(spannable);
        agreementText = findViewById(R.id.tv_protocol_agreement);
        SpannableStringBuilder agreementSpannable = new SpannableStringBuilder();
        // In this 28-character text, 15 to 21 covers the first bracketed title (user agreement)
        // and 22 to 28 the second (privacy policy), each six characters including the brackets.
        // The 和 at index 21 between them stays plain.
        agreementSpannable.append("·开通特权则默认您同意星河阅读《用户协议》和《隐私协议》");
        ClickableSpan clickServer = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context,
                        "https://static.readerapp.example/static/userAgreement"));
            }
        };
        ClickableSpan clickPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context,
                        "https://static.readerapp.example/static/policy"));
            }
        };
        agreementSpannable.setSpan(clickServer, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(clickPolicy, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(agreementSpannable);

        ForegroundColorSpan colorServer = new ForegroundColorSpan(Color.parseColor("#fc5346"));
        ForegroundColorSpan colorPolicy = new ForegroundColorSpan(Color.parseColor("#fc5346"));
        // Two colour span objects are needed, because setting an already attached span object
        // again moves it instead of adding a second copy.
        agreementSpannable.setSpan(colorServer, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(colorPolicy, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementSpannable);
        privilegeLayout = findViewById(R.id.ll_privilege);
        privilegeLayout.setOnClickListener(this);
        totalPriceText = findViewById(R.id.tv_total_price);
        loginText = findViewById(R.id.tv_wx_login);
        loginText.setOnClickListener(this);
        RelativeLayout titleLayout = findViewById(R.id.rl_title);
        vipButtonLayout = findViewById(R.id.rl_vip);
        headerLayout = findViewById(R.id.rl_header);
        backButton = findViewById(R.id.btn_back);
        findViewById(R.id.btn_share);
        scrollView = findViewById(R.id.svl_root_view);
        scrollView.setScrollListener(this);
        // The header's layout params are changed in place to push it down by the status bar
        // height, since onCreate may make the status bar transparent over the content.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context);
        vipButtonLayout.setOnClickListener(this);
        TextView vipRules = findViewById(R.id.tv_privilege_rules);
        backButton.setOnClickListener(this);
        avatarImage = findViewById(R.id.img_avatar);
        avatarImage.setDisplayMode(ETImageView.ImageShape.CIRCLE);
        avatarImage.loadImage(userInfo.getAvatar(), R.drawable.shape_image_default_background);
        nameText = findViewById(R.id.tv_user_name);

        // In device mode the user counts as not logged in, so the name slot shows a log-in prompt
        // instead of a nickname; onEvent repeats the same check.
        if ("device".equals(UserInfoPrefs.getInstance(context).getPhoneMode())) {
            nameText.setText("立即登录");
        } else {
            nameText.setText(userInfo.getNick());
        }

        membershipText = findViewById(R.id.tv_membership);
        vipButtonText = findViewById(R.id.tv_buy_vip);
        vipButtonText.setOnClickListener(this);
        goodsRecyclerView = findViewById(R.id.rv_sub_goods_list);
        goodsRecyclerView.setHasFixedSize(true);
        goodsRecyclerView.setNestedScrollingEnabled(false);
        privilegeEntry = findViewById(R.id.rl_vip_privileges);
        privilegeEntry.setOnClickListener(this);
        // FullyGridLayoutManager with 3 lays the goods out three per row, and nested scrolling is
        // off so the outer scroll view does the scrolling.
        goodsAdapter = new VipGoodsAdapter(context, null);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 3);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap both selects the item and starts payment at once; the total is updated
                // first from the item's hundredths price.
                selectedGoods = (VipGoodBean) adapter.getItem(position);
                if (selectedGoods != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    totalPriceText.setText("合计：￥" + df.format(selectedGoods.price / 100f));
                }

                // Selection is matched by goods_id, so the items sharing the tapped id are flagged
                // and all others cleared.
                if (goodsList != null && goodsList.size() > 0) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (selectedGoods.goods_id == goodsList.get(i).goods_id) {
                            goodsList.get(i).isSelect = true;
                        } else {
                            goodsList.get(i).isSelect = false;
                        }
                    }

                    adapter.setNewData(goodsList);
                }

                // Pays with whatever is in payChannel now, whether it was picked in the dialog or
                // set by the server default.
                checkLoginAndPay();

                // Click tracking records the chosen goods_id as recharge_id; any JSON or tracking
                // failure is swallowed so it cannot block the purchase.
                try {
                    JSONObject json = new JSONObject();
                    json.put("recharge_id", selectedGoods.goods_id);
                    StatisticTracker.trackClick("70005", "-1016", "", json.toString());
                } catch (Exception e) {

                }
            }
        });
        payChannelLayout = findViewById(R.id.rl_recharge_type);
        payChannelLayout.setOnClickListener(this);
        payChannelText = findViewById(R.id.tv_recharge_type);
    }

    /**
     * Logged-in users go straight to startPayment. Others first see a dialog, and choosing buy in
     * it proceeds to the same payment with the same channel.
     */
    private void checkLoginAndPay() {
        if (!UserUtils.isLoggedIn()) {
            LoginBuyDialog dialog = new LoginBuyDialog(MemberActivity.this);
            dialog.withTitle(getString(R.string.dialog_buy_vip));
            dialog.withContent(getString(R.string.dialog_buy_vip_content));
            dialog.setBuyListener(() -> {
                startPayment(payChannel);
            });
            dialog.show();
        } else {
            startPayment(payChannel);
        }
    }

    /**
     * Shows the label and icons for payChannel. A null key, or any key other than the three known
     * ones, leaves the text and icons as they were.
     */
    public void refreshPayChannel() {
        if (payChannel != null) {
            if (payChannel.equals("wx")) {
                payChannelText.setText("微信支付");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_member_distribute);
                Drawable arrow = activity.getResources().getDrawable(R.drawable.ic_member_arrow_right);
                payChannelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow,
                        null);
            payChannelText.setCompoundDrawablePadding(10);
            } else if (payChannel.equals("alipay")) {
                payChannelText.setText("支付宝支付");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_member_alipay);
                Drawable arrow = activity.getResources().getDrawable(R.drawable.ic_member_arrow_right);
                payChannelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow,
                        null);
            payChannelText.setCompoundDrawablePadding(10);
            } else if (payChannel.equals("qpay")) {
                payChannelText.setText("QQ钱包支付");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_member_qpay);
                Drawable arrow = activity.getResources().getDrawable(R.drawable.ic_member_arrow_right);
                payChannelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow,
                        null);
            payChannelText.setCompoundDrawablePadding(10);
            }
        }
    }

    @Override
    public void onScrolled(int x, int y, int oldX, int oldY) {

    }

    /**
     * Receives the outcome of the Pingpp payment started in startPayment. A missing intent,
     * another request code or a null result string ends quietly, and each known result string maps
     * to one toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        /*外部支付-支付回调*/
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            if (result != null) {
                if ("success".equals(result)) {
                    ToastUtils.showToast(context, "支付成功");
                } else if ("fail".equals(result)) {
                    ToastUtils.showToast(context, "支付失败");
                } else if ("onCancel".equals(result)) {
                    ToastUtils.showToast(context, "取消支付");
                } else if ("invalid".equals(result)) {
                    // Here "invalid" is reported as the wallet app for the current channel not
                    // being installed, so the message is chosen by payChannel; an unknown channel
                    // shows nothing.
                    if (payChannel != null) {
                        if ("wx".equals(payChannel)) {
                            ToastUtils.showToast(context, "微信未安装");
                        } else if ("alipay".equals(payChannel)) {
                            ToastUtils.showToast(context, "支付宝未安装");
                        } else if ("qpay".equals(payChannel)) {
                            ToastUtils.showToast(context, "QQ未安装");
                        }
                    }
                } else if ("unknown".equals(result)) {
                    ToastUtils.showToast(context, "未知错误导致支付失败");
                }
            }
        }
    }

    /**
     * Dispatches by view id for the back button, channel row, login text, buy button, both
     * privilege entries, VIP header and copy row, all wired to this one listener in initViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_recharge_type) {
            if (payChannel != null) {
                // Maps the current key to the dialog's starting position: wx 0, alipay 1, qpay 2;
                // any other key starts at 0.
                int index = 0;
                if ("wx".equals(payChannel)) {
                    index = 0;
                } else if ("alipay".equals(payChannel)) {
                    index = 1;
                } else if ("qpay".equals(payChannel)) {
                    index = 2;
                }
                new OptionPickerDialog(activity, new OptionPickerDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int index) {
                        // The chosen position maps back to the same three keys and updates the
                        // label and icons directly, matching what refreshPayChannel shows for that
                        // key.
                        if (index == 1) {
                            payChannelText.setText("支付宝支付");
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_member_alipay);
                            Drawable arrow = activity.getResources().getDrawable(R.drawable.ic_member_arrow_right);
                            payChannelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow,
                                    null);
                            payChannelText.setCompoundDrawablePadding(10);
                            payChannel = "alipay";
                        } else if (index == 0) {
                            payChannelText.setText("微信支付");
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_member_distribute);
                            Drawable arrow = activity.getResources().getDrawable(R.drawable.ic_member_arrow_right);
                            payChannelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow,
                                    null);
                            payChannelText.setCompoundDrawablePadding(10);
                            payChannel = "wx";
                        } else if (index == 2) {
                            payChannelText.setText("QQ钱包支付");
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_member_qpay);
                            Drawable arrow = activity.getResources().getDrawable(R.drawable.ic_member_arrow_right);
                            payChannelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow,
                                    null);
                            payChannelText.setCompoundDrawablePadding(10);
                            payChannel = "qpay";
                        }
                    }
                }, index).show();
            }
        } else if (v.getId() == R.id.tv_wx_login || v.getId() == R.id.tv_buy_vip) {
            // These two views call startPayment directly, without the login dialog that a goods
            // tap goes through.
            startPayment(payChannel);
        } else if (v.getId() == R.id.ll_privilege) {
            WebViewActivity.openUrl(activity, ApiClient.appendToken(context,
                    "https://static.readerapp.example/static/vipPrivilege"));
        } else if (v.getId() == R.id.rl_vip_privileges) {
            WebViewActivity.openUrl(activity, ApiClient.appendToken(context,
                    "https://static.readerapp.example/static/vipPrivilege"));
        } else if (v.getId() == R.id.rl_vip) {

            // The VIP header opens login while in device mode and sets loginRequested; otherwise
            // it opens the personal center with the uid as a string.
            if ("device".equals(UserInfoPrefs.getInstance(context).getPhoneMode())) {
                LoginManager.getInstance().openLogin(activity);
                loginRequested = true;
            } else {
                PersonalCenterActivity.start(activity, UserInfoPrefs.getInstance(context).getUid() + "");
            }

        } else if (v.getId() == R.id.rl_copy) {

            // Copies contactText, which is empty unless loadMemberInfo found a VIP member with
            // both description fields.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            cm.setText(contactText);

            ToastUtils.showToast(activity.getApplicationContext(), "已复制到粘贴板");
        }
    }

    /**
     * Second entry extra from start(), forwarded alongside fromLocation in the order request.
     */
    private String fromBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        activity = this;
        context = this.getApplicationContext();
        // Registered here and unregistered in onDestroy, so RefreshMemberBean events reach onEvent
        // for the activity's whole life.
        EventBus.getDefault().register(this);

        userInfo = UserInfoPrefs.getInstance(context);
        fromLocation = getIntent().getStringExtra("from_location");
        fromBook = getIntent().getStringExtra("from_book");
        // If switching the status bar out of light mode reports failure, the bar is painted black;
        // otherwise it is made transparent, and the header margin set in initViews keeps content
        // below it.
        if (!StatusBarUtils.setStatusBarLightMode(this, false)) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        // initViews must come first, since the loadVipGoods callback writes to the adapter, price
        // text and scroll view it creates.
        initViews();
        loadVipGoods();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the avatar and name when a RefreshMemberBean is posted; nothing happens once the
     * activity is finishing.
     */
    @Subscribe
    public void onEvent(RefreshMemberBean refreshMemberBean) {
        if (!activity.isFinishing()) {
            avatarImage.loadImage(userInfo.getAvatar(), R.drawable.shape_image_default_background);

            if ("device".equals(UserInfoPrefs.getInstance(context).getPhoneMode())) {
                nameText.setText("立即登录");
            } else {
                nameText.setText(userInfo.getNick());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginRequested) {
            loginRequested = false;
        }

        // Runs on every resume, including the return from login or payment, so the VIP button and
        // copy row follow the latest status.
        loadMemberInfo();
        StatisticTracker.trackPageView("70005", "-3", "", "");
        StatisticTracker.trackView("70005", "-1006", "", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests an order for selectedGoods on the given channel with both entry extras, then passes
     * the returned charge to Pingpp, whose result comes back in onActivityResult. With no
     * selection, or a goods_id of 0, nothing is sent and nothing is shown.
     */
    private void startPayment(String payChannel) {
        if (selectedGoods != null && selectedGoods.goods_id != 0) {
            OrderApi.buyMembership(context, selectedGoods.goods_id, payChannel, fromLocation, fromBook, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    RechargeBean chargeBean = (RechargeBean) result;
                    Pingpp.createPayment(activity, chargeBean.data.charge);
                }

                @Override
                public void onError(Object result) {
                    // Shows the server's desc when there is one, otherwise a generic network-error
                    // retry message.
                    ApiResult apiResult = (ApiResult) result;
                    if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                        ToastUtils.showToast(context, apiResult.desc);
                    } else {
                        ToastUtils.showToast(context, "网络出错，请重试");
                    }
                }

                @Override
                public void onComplete(Object result) {

                }
            });
        }
    }

    /**
     * Opens the screen; both extras may be null and are only forwarded with the order request.
     */
    public static void start(Activity context, String from_location, String from_book) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra("from_location", from_location);
        intent.putExtra("from_book", from_book);
        context.startActivity(intent);
    }

}
