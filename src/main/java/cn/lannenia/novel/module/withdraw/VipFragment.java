/*
 * The membership page. On first view creation it wires the goods list and the pay-channel row,
 * then loads membership goods through OrderApi.loadVipGoods with GoodsLoadCallback. Item taps go
 * to GoodItemClickListener, and the pay row opens PayChannelDialog with PayChannelSelectListener.
 * createOrder buys the selected membership with PaymentCallback. Each of these helpers is given
 * this fragment, and the package-visible fields (selectedVip, vipAdapter, vipGoods, payNameText,
 * payChannel) are the state they can reach.
 */
package cn.lannenia.novel.module.withdraw;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookcity.ActionCallback;
import cn.lannenia.novel.module.setting.component.adapter.VipGoodsAdapter;
import cn.lannenia.novel.netunit.OrderApi;
import cn.lannenia.novel.netunit.bean.VipGoodBean;

import java.util.List;

/**
 * 会员
 */
public class VipFragment extends Fragment implements View.OnClickListener, ActionCallback {

    /**
     * Cached in onCreate and used for the dialog and for drawable lookups.
     */
    Activity activity;
    private Context appContext;
    private RelativeLayout rootView;
    private TextView nameText;
    private TextView balanceText;
    private RecyclerView goodsList;
    private TextView descText;
    /**
     * The item createOrder buys; an order is sent only when this is set and has a non-zero
     * goods_id.
     */
    VipGoodBean selectedVip;
    VipGoodsAdapter vipAdapter;
    List<VipGoodBean> vipGoods;
    private RelativeLayout payRoot;
    TextView payNameText;
    /**
     * Starts as "wx"; onClick turns it into the dialog's preselected index.
     */
    String payChannel = "wx";

    @Override
    public void onAction() {

    }

    public static VipFragment newInstance() {
        return new VipFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // onCreate runs before onCreateView, so appContext is already set when initViews and
        // loadGoods use it.
        appContext = activity.getApplicationContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fires on every switch to this page, with codes that differ from the recharge page's.
            PeacockEventReporter.reportPageView("70005", "-9", "", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so loadGoods runs only once per
        // fragment instance.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(this.getActivity())
                    .inflate(R.layout.fragment_member_withdraw, null);
            initViews(rootView);
            loadGoods();
        } else {
            // Detaching the reused view from its old container lets Android attach it again
            // without throwing IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View root) {
        nameText = root.findViewById(R.id.tv_name);
        balanceText = root.findViewById(R.id.tv_android_yue);
        goodsList = root.findViewById(R.id.rv_goods);
        descText = root.findViewById(R.id.tv_desc);
        descText.setText(Html.fromHtml("温馨提示：<br></br>1.VIP在有效期限内，可免费阅读所有书籍（除有声书外）<br></br>2.会员一经充值，当日即开通，概不退还；<br></br>3.如遇充值问题，可关注微信服务号“<font color='#FF465F'>悦享阅读</font>”联系客服;"));

        vipAdapter = new VipGoodsAdapter(appContext, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        goodsList.setLayoutManager(linearLayoutManager);
        goodsList.setAdapter(vipAdapter);
        // The tap handler is given this fragment, which gives it access to the selection fields
        // and createOrder.
        goodsList.addOnItemTouchListener(new GoodItemClickListener(this));

        payRoot = root.findViewById(R.id.rl_select_pay);
        payRoot.setOnClickListener(this);
        payNameText = root.findViewById(R.id.tv_pay_name);
    }

    private void loadGoods() {
        OrderApi.loadVipGoods(appContext, new GoodsLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_select_pay) {
            // Channel codes map to indices 0 "wx", 1 "alipay" and 2 "qpay"; an unrecognised
            // non-null code falls back to 0.
            int payIndex = 0;

            if (payChannel == null) {
                return;
            }
            if ("wx".equals(payChannel)) {
                payIndex = 0;
            } else if ("alipay".equals(payChannel)) {
                payIndex = 1;
            } else if ("qpay".equals(payChannel)) {
                payIndex = 2;
            }
            final PayChannelDialog payChannelDialog = new PayChannelDialog(activity, new PayChannelSelectListener(this), payIndex);
            payChannelDialog.show();
        }
    }

    /*
     * 更新支付渠道view
     */
    public void updatePayChannelView() {
        // With no channel there is nothing to show, and an unknown code leaves the label
        // unchanged.
        if (payChannel == null) {
            return;
        }

        if (payChannel.equals("wx")) {
            payNameText.setText("微信支付");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
            Drawable arrow = activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            payNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
            payNameText.setCompoundDrawablePadding(10);
        } else if (payChannel.equals("alipay")) {
            payNameText.setText("支付宝支付");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_payment_zhifubao);
            Drawable arrow = activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            payNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
            payNameText.setCompoundDrawablePadding(10);
        } else if (payChannel.equals("qpay")) {
            payNameText.setText("QQ钱包");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_recharge_qq);
            Drawable arrow = activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            payNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
            payNameText.setCompoundDrawablePadding(10);
        }
    }

    void createOrder(String channel) {
        // No order is sent without a selected item or when its goods_id is 0.
        if (selectedVip == null || selectedVip.goods_id == 0) {
            return;
        }
        // The selected goods_id and the channel passed in go to OrderApi.buyMembership, and the
        // response is handled by PaymentCallback.
        OrderApi.buyMembership(appContext, selectedVip.goods_id, channel, new PaymentCallback(this));
    }


}
