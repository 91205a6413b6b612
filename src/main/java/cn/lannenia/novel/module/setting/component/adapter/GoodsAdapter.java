/*
 * Renders Goods entries as purchase cards with a price, a coin count, an optional voucher bonus
 * and a cost-effective marker. convert fetches every view from the holder and resets each one for
 * the current item, because rows are reused.
 */
package cn.lannenia.novel.module.setting.component.adapter;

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

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private Context context;

    protected GoodsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        RelativeLayout container = helper.getView(R.id.item_goods_container);
        // The context is taken from the bound view on every call. It is used only for the drawable
        // lookups below.
        context = container.getContext();
        TextView flareTv = helper.getView(R.id.item_goods_nameTv);
        TextView voucherTv = helper.getView(R.id.item_goods_flareTv);
        ImageView costEffective = helper.getView(R.id.item_goods_costEffective);
        TextView price = helper.getView(R.id.item_goods_priceTv);
        // Amount 600 gives ￥6.00元 here and 600书币 on the name line.
        price.setText("￥" + new DecimalFormat("0.00").format(item.amount / 100f) + "元");
        flareTv.setText(item.amount + "书币");
        View costBackground = helper.getView(R.id.item_goods_container_cost);
        // A zero voucher hides the bonus line. Any other value, such as 50, shows 送50书券.
        if (item.voucher == 0) {
            voucherTv.setVisibility(View.GONE);
        } else {
            voucherTv.setVisibility(View.VISIBLE);
            voucherTv.setText("送" + item.voucher + "书券");
        }
        // The marker image and the cost background are shown in turn, so exactly one of them is
        // visible in each row.
        if (item.isCostEffective) {
            costEffective.setVisibility(View.VISIBLE);
            costBackground.setVisibility(View.GONE);
            container.setBackground(context.getResources().getDrawable(R.drawable.shape_select_cost));
        } else {
            costEffective.setVisibility(View.GONE);
            costBackground.setVisibility(View.VISIBLE);
            container.setBackground(context.getResources().getDrawable(R.color.red01));
        }
    }
}
