/*
 * Renders each Goods row of the recharge list. BaseQuickAdapter inflates withdraw_goods_list_item
 * and calls convert for each bound position, which hands off to bindGoods. The row shows the
 * amount as coins, its price in yuan, an optional voucher bonus, and a highlighted style when the
 * item is flagged cost-effective. RechargeFragment and its callbacks replace the whole data list
 * through setNewData.
 */
package cn.lannenia.novel.module.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.Goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    /**
     * Used only to load row backgrounds; RechargeFragment passes its application context here.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods item) {
        bindGoods(baseViewHolder, item);
    }

    public GoodsAdapter(Context context, List<Goods> data) {
        super(R.layout.withdraw_goods_list_item, data);
        this.context = context;
    }

    protected void bindGoods(BaseViewHolder holder, Goods data) {
        RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.rl_root);
        TextView desc = (TextView) holder.getView(R.id.tv_title);
        TextView giveAway = (TextView) holder.getView(R.id.tv_desc);
        ImageView mark = (ImageView) holder.getView(R.id.iv_mark);

        TextView exchange = (TextView) holder.getView(R.id.tv_exchange);
        // The price comes from amount at 100 per yuan: amount 600 gives 6.0, which is formatted as
        // "6.00" and shown as "￥6.00元".
        double p = (float) data.amount / 100;
        String point = new DecimalFormat("0.00").format(p);
        exchange.setText("￥" + point + "元");

        desc.setText(data.amount + "书币");
        View line = holder.getView(R.id.v_line);
        // A voucher of 0 hides the bonus line. Both branches set visibility, so a recycled row
        // never keeps an earlier item's bonus text.
        if (data.voucher == 0) {
            giveAway.setVisibility(View.GONE);
        } else {
            giveAway.setVisibility(View.VISIBLE);
            giveAway.setText("送" + data.voucher + "书券");
        }
        // Cost-effective rows show the mark and a bordered background with no divider, and other
        // rows get the reverse. Every view is set in both branches so that reused rows reset.
        if (data.isCostEffective) {
            mark.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_2_storke_ff3d64));
        } else {
            mark.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            rootView.setBackground(context.getResources().getDrawable(R.color.white));
        }

    }

}
