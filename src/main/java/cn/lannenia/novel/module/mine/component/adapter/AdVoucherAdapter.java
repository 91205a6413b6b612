/*
 * Binds each AdsVoucher into one row: the title, the voucher cost with a fixed unit label
 * appended, and a button background picked by the item's flag.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AdsVoucher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdVoucherAdapter extends BaseQuickAdapter<AdsVoucher,BaseViewHolder>{
    private Context context;
    protected AdVoucherAdapter() {
        super(R.layout.item_ad_voucher);
    }
    @Override
    protected void convert(BaseViewHolder helper, AdsVoucher item) {
        // Re-read from the row's own view on every bind, so the field always holds the context of
        // the row bound most recently.
        context = helper.itemView.getContext();
        TextView title = helper.getView(R.id.tv_text);
        TextView voucher = helper.getView(R.id.tv_cost_voucher);
        TextView BackGround = helper.getView(R.id.tv_btn);
        title.setText(item.title);
        voucher.setText(item.cost_voucher+"书券");
        // A true flag gets the first button selector and false gets the second, set on every bind
        // so a recycled row never keeps the old background.
        if(item.flag){
            BackGround.setBackground(context.getResources().getDrawable(R.drawable.selector_shape_ad_voucher_button));
        }else{
            BackGround.setBackground(context.getResources().getDrawable(R.drawable.selector_shape_ad_voucher_button2));
        }

    }
}
