/*
 * Binds exchange goods to rows of exchange_list_item: the cover image with a placeholder, the
 * title, the remark and the voucher cost. The exchange button is styled as available or greyed out
 * by comparing the stored voucher balance with the item's cost. The style therefore reflects the
 * balance at bind time, and ExchangeGoodsCallback stores the new balance before handing new data
 * to this adapter.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

public class ExchangeGoodsAdapter extends BaseQuickAdapter {

    private Context context;

    /**
     * The base adapter is raw-typed, so items arrive as Object and are cast here; an item of
     * another type would throw ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (ExchangeGoodsBean.ExchangeGoods) item);
    }

    public ExchangeGoodsAdapter(Context context, List<ExchangeGoodsBean.ExchangeGoods> data) {
        super(R.layout.exchange_list_item, data);
        this.context = context;
    }

    protected void bindGoods(BaseViewHolder helper, ExchangeGoodsBean.ExchangeGoods item) {
        CustomETImageView bookImg = (CustomETImageView) helper.getView(R.id.img_book);
        bookImg.loadImage(item.icon,R.mipmap.icon_recharge_silver_normal);
        helper.setText(R.id.tv_content, item.title)
                .setText(R.id.tv_author, item.remark)
                .setText(R.id.tv_voucher, item.cost_voucher + "书券");
        TextView exchangeBtn = (TextView) helper.getView(R.id.tv_exchange);
        // An equal balance counts as affordable: a balance of 50 against a cost of 50 gets the
        // active style and dark text.
        if (UserInfoPreferences.getInstance(context).getVoucher() >= item.cost_voucher) {
            exchangeBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_theme_exchange_36));
            exchangeBtn.setTextColor(context.getResources().getColor(R.color.text_color_454545));
        } else {
            exchangeBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_theme_exchange_dadada_36));
            exchangeBtn.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

}
