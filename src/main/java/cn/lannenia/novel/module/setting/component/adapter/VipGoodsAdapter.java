/*
 * Binds VIP membership plans to rows showing the name, remark and price, plus a recommendation
 * tag. Each row gets a selected or normal background. The selection is read from each bean's
 * isSelect flag, so changing the chosen plan means updating those flags and refreshing the
 * adapter.
 */
package cn.lannenia.novel.module.setting.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.VipGoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class VipGoodsAdapter extends BaseQuickAdapter<VipGoodBean, BaseViewHolder> {

    private Context context;

    public VipGoodsAdapter(Context context, @Nullable List<VipGoodBean> data) {
        super(R.layout.item_vip_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodBean item) {
        RelativeLayout container = helper.getView(R.id.item_goods_container);
        TextView moneyTv = helper.getView(R.id.item_goods_nameTv);
        TextView priceTv = helper.getView(R.id.item_goods_bookTv);
        TextView desTv = helper.getView(R.id.item_vip_goods_desTv);
        TextView dayPriceTv = helper.getView(R.id.item_goods_costEffectiveTv);
        // An empty or null name or remark is replaced by an empty string, so a reused row never
        // shows old text.
        moneyTv.setText(TextUtils.isEmpty(item.goods_name) ? "" : item.goods_name);
        desTv.setText(TextUtils.isEmpty(item.remark) ? "" : item.remark);
        // The price is stored in hundredths: 2990 shows as 29.90, with no currency sign.
        priceTv.setText("" + new DecimalFormat("0.00").format(item.price / 100f));
        // The tag, which uses the cost-effective view id, is visible only for recommended plans.
        if (item.recommend) {
            dayPriceTv.setVisibility(View.VISIBLE);
        } else {
            dayPriceTv.setVisibility(View.GONE);
        }

        // Setting the background in both branches keeps reused rows from carrying over a previous
        // selection.
        if (item.isSelect) {
            container.setBackground(context.getResources().getDrawable(R.drawable.shape_vip_goods_select));
        } else {
            container.setBackground(context.getResources().getDrawable(R.drawable.shape_vip_goods_normal));
        }
    }

}
