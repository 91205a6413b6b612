/*
 * Shows a recharge screen for buying 书币. It loads the user's account, balance, default payment
 * channel and goods list through OrderApi, then shows the goods in a two-column grid. Tapping an
 * item starts a purchase. The fields payChannel and selectedGoods are shared state: each load sets
 * them to the server default and the last item, the channel picker and item taps change them, and
 * startPayment reads them to create an order. The order's charge is handed to Pingpp, and its
 * result comes back in onActivityResult, which posts refresh events, reloads the page and shows a
 * toast for the outcome.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.common.widget.dialog.BaseDialog;
import cn.lannenia.novel.common.widget.dialog.LoginBuyDialog;
import cn.lannenia.novel.api.OrderApi;
import cn.lannenia.novel.dialog.OptionPickerDialog;
import cn.lannenia.novel.module.mine.widget.FullyGridLayoutManager;
import cn.lannenia.novel.module.setting.component.adapter.BalanceAdapter;
import cn.lannenia.novel.netunit.bean.Goods;
import cn.lannenia.novel.netunit.bean.GoodsBean;
import cn.lannenia.novel.netunit.bean.RechargeBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshChapterBean;
import cn.lannenia.novel.utils.UserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 书币充值页
 */

public class BalanceWithdrawActivity extends EFragmentActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView channelText;
	private TextView tipsText;
	private TextView accountText;
	private TextView balanceText;
	private RecyclerView goodsRecycler;
	private BalanceAdapter goodsAdapter;
	private List<Goods> goodsList;
	private RelativeLayout channelLayout;
	private Context appContext;
	private Activity activity;
	/**
	 * Channel code sent with the order. Only wx, alipay and qpay get a label, an icon and a picker
	 * index here. It stays wx until a load brings a server default.
	 */
	private String payChannel = "wx";
	/**
	 * Both come from the launching intent and are passed unchanged to buyRecharge; either is null
	 * when the extra was absent.
	 */
	private String fromLocation;
	private String fromBook;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Item an order is created for. Each load sets it to the last goods item and a tap replaces
	 * it; startPayment does nothing while it is null.
	 */
	private Goods selectedGoods;

	private void loadAccountInfo() {
		// Both callbacks end the pull-to-refresh animation, so the same method serves the first
		// load, pull-to-refresh and the reload after a payment result.
		OrderApi.loadRechargeGoods(appContext, new Callback() {

			@Override
			public void onSuccess(Object value) {
				GoodsBean response = (GoodsBean) value;
				if (response != null && response.data != null) {
					accountText.setText("我的账户：" + response.data.user_id);
					balanceText.setText(response.data.balance + "书币");

					// The server default overwrites any channel the user picked. This happens on
					// every load, including pull-to-refresh and the reload after each payment
					// result. A missing default keeps the current channel.
					if (!TextUtils.isEmpty(response.data.default_pay_channel)) {
						payChannel = response.data.default_pay_channel;
					}
					updateChannelView();
				}
				// When the response has no goods, the adapter keeps whatever list it showed
				// before.
				if (response != null && response.data != null && response.data.goods != null) {
					goodsList = response.data.goods;
					/**默认选中最后一个书币项目*/
					if (goodsList != null && goodsList.size() > 0) {
						selectedGoods = goodsList.get(goodsList.size() - 1);
					}
					// After this loop the last item is flagged selected and cost-effective, so the
					// grid highlights the same item that selectedGoods holds.
					if (goodsList != null && goodsList.size() > 0) {
						for (int i = 0; i < goodsList.size(); i++) {
							if (i == (goodsList.size() - 1)) {
								goodsList.get(goodsList.size() - 1).isSelect = true;
								goodsList.get(goodsList.size() - 1).isCostEffective = true;
							} else {
								goodsList.get(goodsList.size() - 1).isSelect = false;
								goodsList.get(goodsList.size() - 1).isCostEffective = false;
							}
						}
					}
					goodsAdapter.setNewData(goodsList);
				}
				// Runs even when the response or its data is null, so an empty reply still ends
				// the refresh as a success.
				refreshLayout.finishRefresh();
			}

			@Override
			public void onError(Object value) {
				ApiResult response = (ApiResult) value;
				if (response != null && !TextUtils.isEmpty(response.desc)) {
					ToastUtils.show(appContext, response.desc);
				} else {
					ToastUtils.show(appContext, "网络请求失败，请刷新重试");
				}

				// Passing false marks the refresh as failed rather than finished.
				refreshLayout.finishRefresh(false);
			}

			@Override
			public void onComplete(Object value) {

			}
		});
	}

	/**
	 * 初始化view控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		accountText = (TextView) findViewById(R.id.txt_account);
		balanceText = (TextView) findViewById(R.id.txt_balance);
		channelText = (TextView) findViewById(R.id.txt_channel);

		goodsRecycler = (RecyclerView) findViewById(R.id.recycler_goods);
		tipsText = (TextView) findViewById(R.id.txt_tips);
		tipsText.setText(Html.fromHtml("1.书币仅限本产品内购买付费电子书籍或付费有声内容；<br></br>2.书币是虚拟商品，一经充值概不退还；<br></br>3.如遇充值问题，可关注微信服务号“<font color='#FF465F'>示例阅读</font>”联系客服;"));

		// Starts with no data; items arrive only through setNewData after loadAccountInfo
		// succeeds.
		goodsAdapter = new BalanceAdapter(appContext, null);
		FullyGridLayoutManager mManager = new FullyGridLayoutManager(appContext, 2);
		goodsRecycler.setLayoutManager(mManager);
		goodsRecycler.setAdapter(goodsAdapter);
		/**item的点击事件*/
		goodsRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				/**获取点击的position位置的购买item对象*/
				selectedGoods = (Goods) adapter.getItem(position);

				if (goodsList != null && goodsList.size() > 0) {
					for (int i = 0; i < goodsList.size(); i++) {
						// Items are matched by goods_id, so every item sharing the tapped id is
						// marked and all others are cleared.
						if (selectedGoods.goods_id == goodsList.get(i).goods_id) {
							goodsList.get(i).isSelect = true;
						} else {
							goodsList.get(i).isSelect = false;
						}
					}
					adapter.setNewData(goodsList);
				}
				// A tap both selects and buys: pay() runs right after the highlight is updated,
				// using whatever channel is chosen at that moment.
				pay();
				// 统计充值项点击
				try {
					JSONObject _sourceObject = new JSONObject();
					_sourceObject.put("recharge_id", selectedGoods.goods_id);
					StatisticTracker.trackClick("70005", "-1015", "", _sourceObject.toString());
				} catch (Exception e) {

				}
			}
		});

		channelLayout = (RelativeLayout) findViewById(R.id.layout_channel);
		channelLayout.setOnClickListener(this);
		channelText = (TextView) findViewById(R.id.txt_channel);

		/**下拉刷新*/
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_refresh);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Reloading also resets payChannel to the server default and the selection to the
				// last item.
				loadAccountInfo();
			}
		});
		refreshLayout.setRefreshHeader(new ClassicsHeader(appContext));
		refreshLayout.setHeaderHeight(80.0F);
	}

	/**
	 * 未登录时先弹出登录提示，否则直接发起支付
	 */
	private void pay() {
		// Logged-out users see a dialog first. Its confirm action still goes to startPayment and
		// reads payChannel when the button is pressed, not when the dialog opened.
		if (!UserUtils.isLogin()) {
			LoginBuyDialog dialog = new LoginBuyDialog(this);
			dialog.withContent(getString(R.string.need_login_hint));
			dialog.setConfirmText(getString(R.string.go_login));
			dialog.setBuyListener(new BaseDialog.OnActionListener[]{new BaseDialog.OnActionListener() {
				@Override
				public void onAction() {
					startPayment(payChannel);
				}
			}});
			dialog.show();
		} else {
			startPayment(payChannel);
		}

	}

	/**
	 * Maps payChannel to its label and left icon, with a right arrow; a null or other code leaves
	 * the row as it was. The padding of 10 is in pixels. The same three codes are handled in the
	 * picker callback in onClick and in the invalid branch of onActivityResult, so a new channel
	 * has to be added in each place.
	 */
	public void updateChannelView() {
		if (payChannel != null) {
			if (payChannel.equals("wx")) {
				channelText.setText("微信支付");
				Drawable left1 = activity.getResources().getDrawable(R.mipmap.recharge_wx);
				Drawable right = activity.getResources().getDrawable(R.mipmap.ic_arrow_right);
				channelText.setCompoundDrawablesWithIntrinsicBounds(left1, null, right, null);
				channelText.setCompoundDrawablePadding(10);
			} else if (payChannel.equals("alipay")) {
				channelText.setText("支付宝支付");
				Drawable left2 = activity.getResources().getDrawable(R.mipmap.recharge_zfb);
				Drawable right = activity.getResources().getDrawable(R.mipmap.ic_arrow_right);
				channelText.setCompoundDrawablesWithIntrinsicBounds(left2, null, right, null);
				channelText.setCompoundDrawablePadding(10);
			} else if (payChannel.equals("qpay")) {
				channelText.setText("QQ钱包支付");
				Drawable left1 = activity.getResources().getDrawable(R.mipmap.prize_qq);
				Drawable right = activity.getResources().getDrawable(R.mipmap.ic_arrow_right);
				channelText.setCompoundDrawablesWithIntrinsicBounds(left1, null, right, null);
				channelText.setCompoundDrawablePadding(10);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns with no refresh and no toast when the result intent is empty.
		if (data == null) {
			return;
		}
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			String result = data.getExtras().getString("pay_result");
			// Any non-null result, cancel included, posts account and chapter refresh events and
			// reloads this page, which also resets the channel and the selection.
			if (result != null) {
				EventBus.getDefault().post(new RefreshAccountBean());
				EventBus.getDefault().post(new RefreshChapterBean());
				loadAccountInfo();
				if ("success".equals(result)) {
					ToastUtils.show(appContext, "支付成功");
				} else if ("fail".equals(result)) {
					ToastUtils.show(appContext, "支付失败");
				} else if ("onCancel".equals(result)) {
					ToastUtils.show(appContext, "取消支付");
				} else if ("invalid".equals(result)) {
					if (payChannel != null) {
						if ("wx".equals(payChannel)) {
							ToastUtils.show(appContext, "微信未安装");
						} else if ("alipay".equals(payChannel)) {
							ToastUtils.show(appContext, "支付宝未安装");
						} else if ("qpay".equals(payChannel)) {
							ToastUtils.show(appContext, "QQ未安装");
						}
					}
				} else if ("unknown".equals(result)) {
					ToastUtils.show(appContext, "未知错误导致支付失败");
				}
			}
		}
	}

	// 为选中的商品创建订单并调起支付
	private void startPayment(String payChannel) {
		// Does nothing when no item is selected or its goods_id is 0, for example before the first
		// load finishes.
		if (selectedGoods != null && selectedGoods.goods_id != 0) {
			OrderApi.buyRecharge(appContext, selectedGoods.goods_id, payChannel, fromLocation, fromBook, new Callback() {

				@Override
				public void onSuccess(Object value) {
					RechargeBean response = (RechargeBean) value;
					// The server's charge goes straight to Pingpp, which opens the payment app.
					// The outcome returns through onActivityResult with REQUEST_CODE_PAYMENT.
					// Errors from order creation show no message.
					Pingpp.createPayment(activity, response.data.charge);
				}

				@Override
				public void onError(Object value) {

				}

				@Override
				public void onComplete(Object value) {

				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			onBackPressed();
		} else if (id == R.id.layout_channel) {
			if (payChannel != null) {
				// The picker opens on the index matching the handler below: 0 wx, 1 alipay, 2
				// qpay. An unknown code opens on 0.
				int channelIndex = 0;
				if ("wx".equals(payChannel)) {
					channelIndex = 0;
				} else if ("alipay".equals(payChannel)) {
					channelIndex = 1;
				} else if ("qpay".equals(payChannel)) {
					channelIndex = 2;
				}
				OptionPickerDialog optionPickerDialog = new OptionPickerDialog(activity, new OptionPickerDialog.OnOptionSelectedListener() {
					@Override
					public void onOptionSelected(int option) {
						// Each option sets the label and icon directly and then the field,
						// matching what updateChannelView draws for the same code.
						if (option == 1) {
							channelText.setText("支付宝支付");
							Drawable left2 = activity.getResources().getDrawable(R.mipmap.recharge_zfb);
							Drawable right = activity.getResources().getDrawable(R.mipmap.ic_arrow_right);
							channelText.setCompoundDrawablesWithIntrinsicBounds(left2, null, right, null);
							channelText.setCompoundDrawablePadding(10);
							payChannel = "alipay";
						} else if (option == 0) {
							channelText.setText("微信支付");
							Drawable left1 = activity.getResources().getDrawable(R.mipmap.recharge_wx);
							Drawable right = activity.getResources().getDrawable(R.mipmap.ic_arrow_right);
							channelText.setCompoundDrawablesWithIntrinsicBounds(left1, null, right, null);
							channelText.setCompoundDrawablePadding(10);
							payChannel = "wx";
						} else if (option == 2) {
							channelText.setText("QQ钱包支付");
							Drawable left1 = activity.getResources().getDrawable(R.mipmap.prize_qq);
							Drawable right = activity.getResources().getDrawable(R.mipmap.ic_arrow_right);
							channelText.setCompoundDrawablesWithIntrinsicBounds(left1, null, right, null);
							channelText.setCompoundDrawablePadding(10);
							payChannel = "qpay";
						}
					}
				}, channelIndex);
				optionPickerDialog.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and appContext must be set before initViews and the first load, since the
		// adapter, layout manager, toasts and channel icons use them.
		activity = this;
		appContext = getApplicationContext();
		setContentView(R.layout.activity_balance_withdraw);
		fromLocation = getIntent().getStringExtra("from_location");
		fromBook = getIntent().getStringExtra("from_book");
		// Views are bound before loading because the load callback writes to them and to
		// refreshLayout.
		initViews();
		loadAccountInfo();
		StatisticTracker.trackPageView("70005", "-6", "", "");
	}

	/**
	 * @param from_location 来源位置
	 * @param from_book     来源书籍
	 */
	public static void start(Activity context, String from_location, String from_book) {
		// These extra keys must match the ones read in onCreate.
		Intent intent = new Intent(context, BalanceWithdrawActivity.class);
		intent.putExtra("from_location", from_location);
		intent.putExtra("from_book", from_book);
		context.startActivity(intent);
	}
}
