/*
 * The coin-recharge page. On first view creation it builds the goods list and the pay-channel row,
 * then loads goods through OrderApi. RechargeDataCallback fills the shared package-visible fields:
 * nameText, balanceText, goodsData, selectedGoods and payChannel. Tapping a row goes through
 * GoodsClickListener to createOrder, whose PrepayCallback starts the Pingpp payment and reports
 * the order id to the host through callback. The pay row opens PayChannelDialog, and
 * RechargePayChannelListener writes payChannel and the row label back. These helpers read and
 * write the fields directly, so the fields must stay package-visible.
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
import cn.lannenia.novel.netunit.OrderApi;
import cn.lannenia.novel.netunit.bean.Goods;

import java.util.List;

public class RechargeFragment extends Fragment implements View.OnClickListener, ActionCallback {
    /**
     * Set in onAttach; PrepayCallback reports every created order through it.
     */
    RechargeCallback callback;
    Activity activity;
    private Context appContext;
    private RelativeLayout rootView;
    TextView nameText;
    TextView balanceText;
    private RecyclerView goodsList;
    private TextView descText;
    /**
     * The item that createOrder buys; it stays null until goods load or a row is tapped.
     */
    Goods selectedGoods;
    GoodsAdapter goodsAdapter;
    List<Goods> goodsData;
    private RelativeLayout payRoot;
    TextView payNameText;
    /**
     * Channel code sent with each order: "wx", "alipay" or "qpay" as written by the listener, or
     * whatever default the server returns.
     */
    String payChannel = "wx";

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    public void onAction() {

    }

    public interface RechargeCallback {
        void onRechargeOrder(String orderType, long orderId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RechargeCallback, otherwise this cast throws
        // ClassCastException on attach.
        callback = (RechargeCallback) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is rebuilt, for example when the pager drops and
        // recreates the page. As a result, goods load only once per fragment instance.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_base_withdraw, null);
            initViews(rootView);
            loadGoods();
        } else {
            // A reused view may still be attached to its old container. Removing it first avoids
            // the IllegalStateException Android throws when a view that already has a parent is
            // added again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page-view report fires each time the pager makes this page visible, not just once.
        if (isVisibleToUser) {
            PeacockEventReporter.reportPageView("70005", "-6", "", "");
        }
    }

    private void initViews(View root) {
        nameText = root.findViewById(R.id.tv_name);
        balanceText = root.findViewById(R.id.tv_android_yue);
        goodsList = root.findViewById(R.id.rv_goods);
        descText = root.findViewById(R.id.tv_desc);
        descText.setText(Html.fromHtml("温馨提示：<br></br>1.书币仅限本书城内阅读电子小说或播放有声小说；<br></br>2.书币是虚拟商品，一经充值概不退还；<br></br>3.充值赠送的书券，可用于兑换会员；<br></br>4.1元=100书币；<br></br>5.如遇充值问题，可关注微信服务号“<font color='#FF465F'>悦享阅读</font>”联系客服;"));
        goodsAdapter = new GoodsAdapter(appContext, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        goodsList.setLayoutManager(linearLayoutManager);
        goodsList.setAdapter(goodsAdapter);
        // BaseQuickAdapter's OnItemClickListener is a RecyclerView item touch listener, so it is
        // added to the list rather than set on the adapter.
        goodsList.addOnItemTouchListener(new GoodsClickListener(this));
        payRoot = root.findViewById(R.id.rl_select_pay);
        payRoot.setOnClickListener(this);
        payNameText = root.findViewById(R.id.tv_pay_name);

    }

    private void loadGoods() {
        OrderApi.loadRechargeGoods(appContext, new RechargeDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_select_pay) {
            // Maps the channel code to a dialog index, and RechargePayChannelListener maps the
            // index back, so the order 0 "wx", 1 "alipay", 2 "qpay" must match in both places. An
            // unrecognised non-null code opens the dialog at index 0.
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
            final PayChannelDialog payChannelDialog = new PayChannelDialog(activity, new RechargePayChannelListener(this), payIndex);
            payChannelDialog.show();
        }
    }

    /*
     * 更新支付渠道view
     */
    public void updatePayChannelView() {

        // With no channel there is nothing to show, and an unknown code leaves the label as it
        // was.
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
        // Sends nothing when no item is chosen or the chosen item has goods_id 0.
        if (selectedGoods == null || selectedGoods.goods_id == 0) {
            return;
        }
        // The response goes to PrepayCallback, which opens the payment and records the order id.
        OrderApi.buyRecharge(appContext, selectedGoods.goods_id, channel, new PrepayCallback(this));
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
