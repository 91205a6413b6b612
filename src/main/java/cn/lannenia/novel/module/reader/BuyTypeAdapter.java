/*
 * Binds payment-method beans into rows of the buy_type_item layout. Each row shows the bean's
 * name, a leading icon picked by its numeric type, and a check mark only when the bean is
 * selected. Selection lives in the beans' isSelect flags, so a caller changes those flags and
 * resubmits the list to redraw the marks.
 */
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

public class BuyTypeAdapter extends BaseQuickAdapter<BuyTypeBean, BaseViewHolder> {
    private Context context;
    public BuyTypeAdapter(Context context, List<BuyTypeBean> data) {
        super(R.layout.buy_type_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyTypeBean buyTypeBean) {
        bindBuyType(helper, buyTypeBean);
    }

    /**
     * Types 0, 1 and 2 each draw their own icon to the left of the name with 10 px padding. Any
     * other type leaves the name's compound drawables as they are.
     */
    protected void bindBuyType(BaseViewHolder baseViewHolder,BuyTypeBean buyTypeBean){
        TextView name = (TextView) baseViewHolder.getView(R.id.tv_name);
        ImageView select = (ImageView) baseViewHolder.getView(R.id.iv_select);
        name.setText(buyTypeBean.name);
        if (buyTypeBean.type == 0) {
            name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_payment_weixin),null,null,null);
            name.setCompoundDrawablePadding(10);
        } else if (buyTypeBean.type == 1) {
            name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_payment_zhifubao),null,null,null);
            name.setCompoundDrawablePadding(10);
        } else if (buyTypeBean.type == 2) {
            name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_recharge_qq),null,null,null);
            name.setCompoundDrawablePadding(10);
        }
        // GONE rather than INVISIBLE also removes the check mark's space from the row.
        if (buyTypeBean.isSelect) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
    }
}
