/*
 * Handler that, on message 1000, refreshes a BatchBuyDialog's batch-purchase controls from the
 * dialog's batchGoods and chapterItems fields. It marks the chapter option whose chapter_num
 * matches batchGoods.data.chapter_num as selected and clears every other one. It then shows that
 * option's discounted price and compares it with yue to decide between a buy button and recharge
 * choices. It writes selectedChapterNum, sufficientBalance and payType back onto the dialog and
 * finally hands the updated list to goodsAdapter; other message codes are ignored.
 */
package cn.lannenia.novel.module.reader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.ChapterItemsBean;

class BuyChapterHandler extends Handler {

	final BatchBuyDialog reader;

	BuyChapterHandler(BatchBuyDialog batchBuyDialog) {
		reader = batchBuyDialog;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1000:
			// Returns before touching any view if the goods response or its data is missing, so
			// the previous selection stays on screen.
			if(reader.batchGoods == null||reader.batchGoods.data == null){
				return;
			}
			int chapter_num = reader.batchGoods.data.chapter_num;
			Drawable drawableLeft,drawableRight;
			// If two options share the target chapter_num, both are selected and the later one's
			// price and balance text win.
			for(int i=0;i<reader.chapterItems.size();i++) {
				if (chapter_num == reader.chapterItems.get(i).chapter_num) {
					reader.selectedChapterNum = reader.batchGoods.data.chapter_num;
					reader.chapterItems.get(i).isSelect = true;
					reader.priceText.setText("打折后需要支付"+reader.chapterItems.get(i).discount_coin+"书币");

					// The comparison is strict, so a price equal to yue counts as enough:
					// discount_coin 300 with yue 300 takes the buy branch.
					if(reader.chapterItems.get(i).discount_coin > reader.batchGoods.data.yue){
						reader.sufficientBalance = false;
						reader.balanceText.setText("我的余额："+reader.batchGoods.data.yue+",余额不足请充值");
						reader.buyButton.setText("立即充值");
						// When the default pay method is "h5", the button keeps its recharge label
						// and stays visible; otherwise it is hidden and the inline recharge panel
						// is shown instead.
						if(!"h5".equals(UserInfoPreferences.getInstance(reader.activity.getApplicationContext()).getDefaultPayMethod())){
							reader.buyButton.setVisibility(View.GONE);
							reader.rechargeLayout.setVisibility(View.VISIBLE);
							// With no recharg_goods on the option, the panel is shown but its
							// goods list and pay label keep whatever an earlier message set.
							if(reader.chapterItems.get(i).recharg_goods!=null){
								reader.withdrawGoodsAdapter.setNewData(reader.chapterItems.get(i).recharg_goods.goods);
								// payType codes set here are 1 for alipay, 0 for wx and 2 for
								// qpay; an unrecognised channel leaves payType and the label
								// unchanged.
								if(reader.chapterItems.get(i).recharg_goods.default_pay_channel!=null){
									if("alipay".equals(reader.chapterItems.get(i).recharg_goods.default_pay_channel)){
										reader.payNameText.setText("支付宝支付");
										drawableLeft = reader.activity.getResources().getDrawable(R.mipmap.icon_payment_zhifubao);
										drawableRight = reader.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
										reader.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
										reader.payNameText.setCompoundDrawablePadding(10);
										reader.payType = 1;
									}else if("wx".equals(reader.chapterItems.get(i).recharg_goods.default_pay_channel)){
										reader.payNameText.setText("微信支付");
										drawableLeft = reader.activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
										drawableRight = reader.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
										reader.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
										reader.payNameText.setCompoundDrawablePadding(10);
										reader.payType = 0;
									}else if("qpay".equals(reader.chapterItems.get(i).recharg_goods.default_pay_channel)){
										reader.payNameText.setText("QQ钱包");
										drawableLeft = reader.activity.getResources().getDrawable(R.mipmap.icon_recharge_qq);
										drawableRight = reader.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
										reader.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
										reader.payNameText.setCompoundDrawablePadding(10);
										reader.payType = 2;
									}
								}else{
									// With no default channel given, WeChat pay with payType 0 is
									// preselected.
									reader.payNameText.setText("微信支付");
									drawableLeft = reader.activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
									drawableRight = reader.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
									reader.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
									reader.payNameText.setCompoundDrawablePadding(10);
									reader.payType = 0;
								}
							}
						}
					}else{
						reader.sufficientBalance = true;
						// Restores the buy button and hides the recharge panel, undoing the layout
						// from an earlier insufficient-balance message; this is again skipped in
						// h5 mode.
						if(!"h5".equals(UserInfoPreferences.getInstance(reader.activity.getApplicationContext()).getDefaultPayMethod())){
							reader.buyButton.setVisibility(View.VISIBLE);
							reader.rechargeLayout.setVisibility(View.GONE);
						}
						reader.balanceText.setText("我的余额："+reader.batchGoods.data.yue);
						reader.buyButton.setText("立即购买");
					}
				}else {
					reader.chapterItems.get(i).isSelect = false;
				}
			}

			// The whole list is reset so every row's new isSelect state is redrawn, not only the
			// selected one.
			reader.goodsAdapter.setNewData(reader.chapterItems);
			break;
		}
	}
}
