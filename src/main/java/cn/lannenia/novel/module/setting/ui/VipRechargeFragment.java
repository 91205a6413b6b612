/*
 * Lists membership goods fetched from the server, lets the user pick a payment channel, and starts
 * a payment as soon as a good is tapped. onCreateView inflates the layout once, runs initViews and
 * then loadGoods; loadGoods fills goodsList and sets the channel and the default selectedGood, and
 * pull-to-refresh calls it again. The channel code in payChannel and the chosen good in
 * selectedGood are shared state read by the item click, which calls startPayment. The payment is
 * handed to Pingpp with the hosting activity, so its result arrives in that activity's
 * onActivityResult.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.api.OrderApi;
import cn.lannenia.novel.dialog.OptionPickerDialog;
import cn.lannenia.novel.module.bookcity.Refreshable;
import cn.lannenia.novel.module.setting.component.adapter.VipGoodsAdapter;
import cn.lannenia.novel.netunit.bean.RechargeBean;
import cn.lannenia.novel.netunit.bean.VipGoodBean;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONObject;

public class VipRechargeFragment extends Fragment implements View.OnClickListener, Refreshable {

    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;

    private TextView tipsText;
    private TextView payChannelText;
    private RelativeLayout payLayout;
    private SmartRefreshLayout refreshLayout;

    private VipGoodsAdapter goodsAdapter;

    /**
     * Same list object the adapter displays after loadGoods; the item click edits its isSelect
     * flags in place.
     */
    private List<VipGoodBean> goodsList;
    /**
     * Channel code "wx", "alipay" or "qpay"; starts as "wx" until the server sends a default or
     * the user picks another.
     */
    private String payChannel = "wx";
    private Context appContext;
    private Activity activity;

    /**
     * Good that startPayment buys; stays null until loadGoods returns a non-empty list or the user
     * taps an item.
     */
    private VipGoodBean selectedGood;

    public static VipRechargeFragment newInstance() {
        VipRechargeFragment fragment = new VipRechargeFragment();

        return fragment;
    }

    private void loadGoods() {
        // Each callback ends the refresh animation, with finishRefresh() on success and
        // finishRefresh(false) on error.
        OrderApi.loadVipGoods(appContext, new Callback() {
            @Override
            public void onStart(Object bean) {

            }

            @Override
            public void onSuccess(Object bean) {
                VipGoodsBean vipGoodsBean = (VipGoodsBean) bean;
                if (vipGoodsBean != null && vipGoodsBean.data != null) {
                    // The server value replaces the current choice even if the user already picked
                    // one. A missing default keeps the current choice.
                    if (!TextUtils.isEmpty(vipGoodsBean.data.default_pay_channel)) {
                        payChannel = vipGoodsBean.data.default_pay_channel;
                    }
                    updatePayChannelView();
                }

                // When data is present but goods is null, goodsList becomes null here and the
                // adapter keeps its old rows, because the next block is skipped.
                if (vipGoodsBean != null && vipGoodsBean.data != null) {
                    goodsList = vipGoodsBean.data.goods;
                }

                if(vipGoodsBean!=null && vipGoodsBean.data!=null && vipGoodsBean.data.goods!=null) {
                    goodsList = vipGoodsBean.data.goods;
                    if(goodsList!=null && goodsList.size()>0) {
                        // The default choice is the last good: with three goods, selectedGood is
                        // the one at index 2.
                        selectedGood = goodsList.get(goodsList.size()-1);
                    }
                    if(goodsList!=null && goodsList.size()>0) {
                        // Goods flagged recommend are drawn as selected; this loop does not change
                        // selectedGood, which stays the last item.
                        for (int i = 0; i < goodsList.size(); i++) {
                            if(goodsList.get(i).recommend) {
                                goodsList.get(i).isSelect=true;
                                goodsList.get(i).recommend=true;
                            }
                        }
                    }
                    goodsAdapter.setNewData(goodsList);
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Object bean) {
                ApiResult result = (ApiResult) bean;
                // The server's desc is shown when present; a null result or empty desc falls back
                // to a generic network error toast.
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showToast(appContext, result.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络请求失败，请刷新重试");
                }
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Draws the label and the channel icon for the current payChannel; a code other than the three
     * known ones leaves the view as it was. It needs payChannelText from initViews and activity
     * from onCreate. loadGoods can call it because loadGoods is first called after initViews.
     */
    public void updatePayChannelView() {
        if (payChannel != null) {
            if (payChannel.equals("wx")) {
                payChannelText.setText("微信支付");
                Drawable left = activity.getResources().getDrawable(
                        R.mipmap.icon_mine_recharge_wechat);
                Drawable right = activity.getResources().getDrawable(
                        R.mipmap.icon_mine_arrow_right);
                payChannelText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                // setCompoundDrawablePadding takes pixels, so the gap is 10 px at any screen
                // density.
                payChannelText.setCompoundDrawablePadding(10);
            } else if (payChannel.equals("alipay")) {
                payChannelText.setText("支付宝支付");
                Drawable left = activity.getResources().getDrawable(
                        R.mipmap.icon_mine_recharge_alipay);
                Drawable right = activity.getResources().getDrawable(
                        R.mipmap.icon_mine_arrow_right);
                payChannelText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                payChannelText.setCompoundDrawablePadding(10);
            } else if (payChannel.equals("qpay")) {
                payChannelText.setText("QQ钱包支付");
                Drawable left = activity.getResources().getDrawable(
                        R.mipmap.icon_mine_recharge_qqpay);
                Drawable right = activity.getResources().getDrawable(
                        R.mipmap.icon_mine_arrow_right);
                payChannelText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                payChannelText.setCompoundDrawablePadding(10);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_bottom) {
            if (payChannel != null) {
                // Index of the current channel in the picker, in the order wx 0, alipay 1, qpay 2;
                // an unknown code falls back to 0. For payChannel "alipay" the dialog opens with
                // 1.
                int arrowDirectionType = 0;
                if ("wx".equals(payChannel)) {
                    arrowDirectionType = 0;
                } else if ("alipay".equals(payChannel)) {
                    arrowDirectionType = 1;
                } else if ("qpay".equals(payChannel)) {
                    arrowDirectionType = 2;
                }
                new OptionPickerDialog(activity, new OptionPickerDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        // Positions follow the same order as arrowDirectionType; the label, the
                        // icons and payChannel are updated together, and a position outside 0 to 2
                        // changes nothing.
                        if (position == 1) {
                            payChannelText.setText("支付宝支付");
                            Drawable left = activity.getResources().getDrawable(
                                    R.mipmap.icon_mine_recharge_alipay);
                            Drawable right = activity.getResources().getDrawable(
                                    R.mipmap.icon_mine_arrow_right);
                            payChannelText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                            payChannelText.setCompoundDrawablePadding(10);
                            payChannel = "alipay";
                        } else if (position == 0) {
                            payChannelText.setText("微信支付");
                            Drawable left = activity.getResources().getDrawable(
                                    R.mipmap.icon_mine_recharge_wechat);
                            Drawable right = activity.getResources().getDrawable(
                                    R.mipmap.icon_mine_arrow_right);
                            payChannelText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                            payChannelText.setCompoundDrawablePadding(10);
                            payChannel = "wx";
                        } else if (position == 2) {
                            payChannelText.setText("QQ钱包支付");
                            Drawable left = activity.getResources().getDrawable(
                                    R.mipmap.icon_mine_recharge_qqpay);
                            Drawable right = activity.getResources().getDrawable(
                                    R.mipmap.icon_mine_arrow_right);
                            payChannelText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                            payChannelText.setCompoundDrawablePadding(10);
                            payChannel = "qpay";
                        }
                    }
                }, arrowDirectionType).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and appContext are taken here, before onCreateView, because initViews and
        // loadGoods use both.
        activity = getActivity();
        appContext = activity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is cached, so goods are loaded only on the first call. On later calls
        // the old root is detached from its previous parent, since Android throws when a view that
        // already has a parent is added again.
        if(rootLayout==null) {
            rootLayout = (RelativeLayout) LayoutInflater.from(
                    activity).inflate(R.layout.fragment_vip_recharge, null);
            initViews(rootLayout);

            loadGoods();
        } else {
            if (rootLayout.getParent() != null) {
                ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
            }
        }

        return rootLayout;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts a page view each time the pager reports this page as visible to the user.
        if (isVisibleToUser) {
            StatisticTracker.trackPageView("70005", "-9", "", "");
        }
    }

    /**
     * The payChannel parameter hides the field of the same name. Nothing is sent when no good is
     * selected or its goods_id is 0.
     */
    private  void  startPayment(final String payChannel) {
        if(selectedGood==null || selectedGood.goods_id==0) {
            return;
        }

        OrderApi.buyMembership(appContext, selectedGood.goods_id, payChannel, "","", new Callback() {
            @Override
            public void onStart(Object bean) {

            }

            @Override
            public void onSuccess(Object bean) {
                RechargeBean rechargeBean = (RechargeBean) bean;
                // Pingpp starts the payment from the host activity using the charge returned by
                // the server; the outcome comes back to that activity's onActivityResult with
                // Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(activity, rechargeBean.data.charge);
            }

            @Override
            public void onError(Object bean) {

            }
        });
    }

    private void initViews(View rootView) {
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_vip_rights_title);
        TextView valueTitleView = (TextView) rootView.findViewById(R.id.tv_vip_rights_value);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
        // Written as HTML so that Html.fromHtml renders the line breaks and the coloured account
        // name.
        String data ="温馨提示：<br></br>"+
                     "1. 会员在有效期内，可免费阅读全站所有书籍，并去广告；(目前部分付费有声书除外)<br></br>"+
                     "2. 会员开通后，当日即生效，一经充值，概不退还；<br></br>"+
                     "3.如遇充值问题，可关注微信客服号“<font color='#FF465F'>书香小助手</font>”联系客服;";

        tipsText.setText(Html.fromHtml(data));

        // Starts with no data; loadGoods fills it.
        goodsAdapter = new VipGoodsAdapter(appContext, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap both selects and buys: the chosen good becomes selectedGood, the flags are
                // rebuilt, and payment starts at once with the current payChannel, so the channel
                // must be chosen before tapping.
                selectedGood = (VipGoodBean) adapter.getItem(position);
                if(goodsList!=null && goodsList.size()>0) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        // Selection is matched by goods_id, so every good sharing the tapped id is
                        // marked and the rest are cleared.
                        if(selectedGood.goods_id == goodsList.get(i).goods_id) {
                            goodsList.get(i).isSelect=true;
                        } else {
                            goodsList.get(i).isSelect=false;
                        }
                    }
                    adapter.setNewData(goodsList);
                }

                startPayment(payChannel);

                // The click is tracked with the good's id as JSON. Errors while building it are
                // swallowed, and the payment request has already been sent above.
                try {
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("recharge_id", selectedGood.goods_id);
                    StatisticTracker.trackClick("70005", "-1016", "", paramJson.toString());
                }catch (Exception ex){}
            }
        });

        payLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom);
        payLayout.setOnClickListener(this);
        payChannelText = (TextView) rootView.findViewById(R.id.tv_pay_channel);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        // Pulling down reloads the goods and the server's default channel.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGoods();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(appContext));
        refreshLayout.setHeaderHeight(80.0F);
    }
}
