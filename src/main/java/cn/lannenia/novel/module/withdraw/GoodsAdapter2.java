/*
 * Binds each VIP good to a withdraw goods list row, showing its name with a 会员 suffix, its remark
 * and its price, and styling rows flagged as cost-effective differently from the rest.
 */
package cn.lannenia.novel.module.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.VipGoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * vip 商品adapter
 */
public class GoodsAdapter2 extends BaseQuickAdapter<VipGoodBean, BaseViewHolder> {

    private Context context;

    public GoodsAdapter2(Context context, List<VipGoodBean> datas) {
        super(R.layout.withdraw_goods_list_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodBean item) {
        bindGoodView(helper, item);
    }


    protected void bindGoodView(BaseViewHolder helper, VipGoodBean item) {
        RelativeLayout root = helper.getView(R.id.rl_root);
        TextView title = helper.getView(R.id.tv_title);
        TextView desc = helper.getView(R.id.tv_desc);
        TextView price = helper.getView(R.id.tv_exchange);
        ImageView mark = helper.getView(R.id.iv_mark);
        title.setText(item.goods_name + "会员");
        DecimalFormat df = new DecimalFormat("0.00");
        // price is held in cents: 1990 is cast to float, divided by 100 and formatted with two
        // decimals, giving ￥19.90元.
        String priceStr = "￥" + df.format((float) item.price / 100) + "元";
        price.setText(priceStr);
        desc.setText(item.remark);
        View line = helper.getView(R.id.v_line);
        // A cost-effective item shows the mark icon and a bordered background and hides the
        // divider, and every other item gets the reverse, so a recycled row never keeps a previous
        // item's styling.
        if (item.isCostEffective) {
            mark.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            root.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_2_storke_ff3d64));
        } else {
            mark.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            root.setBackground(context.getResources().getDrawable(R.color.white));
        }
    }
}
