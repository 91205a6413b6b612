/*
 * Lists exchangeable goods, one row each with icon, title, remark and voucher price, and styles
 * the tv_btn view by whether the user can afford the item. Affordability compares the voucher
 * balance stored in UserInfoPrefs with the item's cost on each bind, so a row changes style only
 * when it is bound again after the balance changes.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeGoodsBean.ExchangeGoods, BaseViewHolder> {

    /**
     * Fixed at construction and used both for the prefs lookup and for resources.
     */
    private Context context;

    public ExchangeAdapter(Context context, List<ExchangeGoodsBean.ExchangeGoods> data) {
        super(R.layout.item_exchange, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeGoodsBean.ExchangeGoods item) {
        CustomETImageView view = helper.getView(R.id.iv_book_cover);
        view.loadImage(item.icon, R.mipmap.ico_origin_book);
        // The price text goes into btn_exchange, while the affordability style below is applied to
        // the separate tv_btn view.
        helper.setText(R.id.tv_book_name, item.title)
                .setText(R.id.tv_newest, item.remark)
                .setText(R.id.btn_exchange, item.cost_voucher+"书券");
        TextView textView = helper.getView(R.id.tv_btn);
        // A balance equal to the cost counts as affordable: with 50 vouchers, a 50-voucher item
        // gets the first selector and white text, and a 51-voucher item gets the second selector
        // and the darker color.
        if (UserInfoPrefs.getInstance(context).getVoucher() >= item.cost_voucher){
            textView.setBackground(context.getResources().getDrawable(R.drawable.selector_shape_exchange_bg));
            textView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        }else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.selector_shape_exchange_bg2));
            textView.setTextColor(context.getResources().getColor(R.color.color_FF514D49));
        }
    }
}
