/*
 * Binds one VIP purchase option per row. Each row shows the name, the remark, a two-decimal price,
 * a badge for recommended items, and a background that marks the selected option.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.VipGoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class BuyGoodsAdapter extends BaseQuickAdapter<VipGoodBean, BaseViewHolder> {
    public BuyGoodsAdapter(Context mContext, List<VipGoodBean> datas) {
        super(R.layout.item_reader_goods_list, datas);
        // mContext is kept so that convert can load the row background drawables.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodBean item) {
        RelativeLayout creteVip_main = (RelativeLayout) helper.getView(R.id.creteVip_main);
        TextView monthText = (TextView) helper.getView(R.id.monthText);
        TextView priceText = (TextView) helper.getView(R.id.priceText);
        TextView priceNote = (TextView) helper.getView(R.id.priceNote);
        TextView creteVip_presented = (TextView) helper.getView(R.id.creteVip_presented);

        // Empty or null names and remarks show as blank text, which also clears stale text from a
        // recycled row.
        monthText.setText(TextUtils.isEmpty(item.goods_name) ? "" : item.goods_name);
        priceNote.setText(TextUtils.isEmpty(item.remark) ? "" : item.remark);
        DecimalFormat df = new DecimalFormat("0.00");
        // price is held in hundredths. For example, 1990 becomes 1990 / 100.0f = 19.9, which the
        // "0.00" pattern prints as "19.90".
        priceText.setText(df.format(item.price / 100.0f) + "");
        if (item.recommend) {
            creteVip_presented.setVisibility(View.VISIBLE);
        } else {
            creteVip_presented.setVisibility(View.GONE);
        }
        // The selection is read from each item's isSelect flag, so after changing that flag the
        // adapter must be notified before the background changes.
        if (item.isSelect) {
            creteVip_main.setBackground(mContext.getResources().getDrawable(R.drawable.button_red_round_bg));
        } else {
            creteVip_main.setBackground(mContext.getResources().getDrawable(R.drawable.button_red_round_unsel_bg));
        }

    }
}
