/*
 * List adapter that renders recharge Goods in the batch_goods_item layout. Each row shows the
 * item's amount both as a yuan price and as a coin count. Binding also reports a view event for a
 * fixed set of amounts.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.Goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter {
	private Context context;

	@Override
	protected void convert(BaseViewHolder baseViewHolder, Object item) {
		// Get the current item and bind it to the view.
		bindGoods(baseViewHolder,(Goods)item);

	}

	public GoodsAdapter(Context context, List<Goods> bookBeanList) {
		super(R.layout.batch_goods_item, bookBeanList);
		this.context = context;
	}

	protected void bindGoods(final BaseViewHolder helper, Goods item) {
		TextView tv_chapter_num = helper.getView(R.id.tv_chapter_num);
		TextView tv_price = helper.getView(R.id.tv_price);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// The amount is divided by 100 and formatted with two decimals, so 1000 shows as ￥10.00,
		// while the price line shows the raw 1000 as coins.
		tv_chapter_num.setText("￥"+decimalFormat.format((float)item.amount/(float)100));
		tv_price.setText(item.amount+"书币");

		// Only amounts 1000, 2000, 3000, 5000 and 10000 are reported, each with its own event
		// code. Because this runs on every bind, a row scrolled back into view is reported again.
		if (item.amount == 1000){
			PeacockEventReporter.reportSimpleView("70008", "-1008", "", "");
		}else if (item.amount == 2000){
			PeacockEventReporter.reportSimpleView("70008", "-1009", "", "");
		}else if (item.amount == 3000){
			PeacockEventReporter.reportSimpleView("70008", "-1010", "", "");
		}else if (item.amount == 5000){
			PeacockEventReporter.reportSimpleView("70008", "-1011", "", "");
		}else if (item.amount == 10000){
			PeacockEventReporter.reportSimpleView("70008", "-1012", "", "");
		}
	}
}
