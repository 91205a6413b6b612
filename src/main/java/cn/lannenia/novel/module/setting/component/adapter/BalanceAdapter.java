/*
 * Binds each Goods entry to a row of a recharge list. A row shows the coin amount, a price worked
 * out from that same amount, and a highlight for cost-effective entries. BaseQuickAdapter calls
 * convert once for each visible row, and it reuses rows as the list scrolls.
 */
package cn.lannenia.novel.module.setting.component.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.Goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public BalanceAdapter(Context context, List<Goods> data) {
        super(R.layout.item_balance_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        TextView flareTv = helper.getView(R.id.item_goods_flareTv);
        TextView costEffectiveTv = helper.getView(R.id.item_goods_costEffectiveTv);
        TextView itemGoodsBookTv = helper.getView(R.id.item_goods_bookTv);
        flareTv.setText(item.amount + "书币");
        RelativeLayout container = helper.getView(R.id.item_goods_container);

        // The price is amount divided by 100, shown with two decimals. For example, amount 1250
        // shows 1250书币 on the line above and ￥12.50 here.
        itemGoodsBookTv.setText("￥" + new DecimalFormat("0.00").format(item.amount / 100f));
        // Both branches set the text color, the tag visibility and the background. This way a
        // reused row never keeps the highlight of a previous item.
        if (item.isCostEffective) {
            costEffectiveTv.setVisibility(View.VISIBLE);
            flareTv.setTextColor(mContext.getResources().getColor(R.color.red01));
            container.setBackground(mContext.getResources().getDrawable(R.drawable.shape_select_selected));
        } else {
            flareTv.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            costEffectiveTv.setVisibility(View.GONE);
            container.setBackground(mContext.getResources().getDrawable(R.drawable.shape_balance_unselected));
        }
    }
}
