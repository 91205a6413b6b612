package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.BuyTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Fills payment-option rows from the item_switch_buy_type layout, with the list given to the
 * constructor or replaced later through setNewData.
 */
public class SwitchBuyAdapter extends BaseQuickAdapter<BuyTypeBean, BaseViewHolder> {

    private Context context;

    public SwitchBuyAdapter(Context context, List<BuyTypeBean> data) {
        super(R.layout.item_switch_buy_type, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyTypeBean item) {
        TextView tv_type = helper.getView(R.id.tv_type);
        ImageView iv_select = helper.getView(R.id.iv_select);
        tv_type.setText(item.name);
        // Types 0, 1 and 2 get the wepay, alipay and qqpay icons with 10 px padding; any other
        // type sets no icon here.
        if (item.type == 0) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.wepay), null, null, null);
            tv_type.setCompoundDrawablePadding(10);
        } else if (item.type == 1) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.alipay), null, null, null);
            tv_type.setCompoundDrawablePadding(10);
        } else if (item.type == 2) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.qqpay), null, null, null);
            tv_type.setCompoundDrawablePadding(10);
        }
        // The mark uses GONE rather than INVISIBLE, so unselected rows reserve no space for it.
        if (item.isSelect) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }
    }
}
