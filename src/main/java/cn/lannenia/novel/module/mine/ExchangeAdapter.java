/*
 * Binds each exchangeable goods item to an item_exchange row: its icon, title, remark and voucher
 * cost. The obtain button is then styled by comparing the cost with the current user's voucher
 * balance from UserManager. A red filled button with white text means the balance covers the cost.
 * Otherwise the button gets a gray outline with gray text.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.UserManager;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeGoodsBean.ExchangeGoods, BaseViewHolder> {
    /**
     * Used for the UserManager lookup and for the drawable and color resources.
     */
    private Context context;

    public ExchangeAdapter(Context context, List<ExchangeGoodsBean.ExchangeGoods> data) {
        super(R.layout.item_exchange, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeGoodsBean.ExchangeGoods item) {
        CustomETImageView mAvatarImg = (CustomETImageView) helper.getView(R.id.img_book);
        mAvatarImg.loadImage(item.icon, R.mipmap.icon_default_history);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_remark, item.remark)
                .setText(R.id.tv_voucher_num, item.cost_voucher + "书券");
        TextView mObtainTxt = (TextView) helper.getView(R.id.tv_obtain);
        // The balance is read on every bind, so a row reflects a new balance only after it is
        // rebound. Equal amounts count as affordable: a balance of 50 and a cost of 50 give the
        // red style.
        if (UserManager.getInstance(context).getVoucherBalance() >= item.cost_voucher) {
            mObtainTxt.setBackground(context.getResources().getDrawable(R.drawable.rectangle_red_d7304e));
            mObtainTxt.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            mObtainTxt.setBackground(context.getResources().getDrawable(R.drawable.rectangle_gray_stroke_ea0c0c41));
            mObtainTxt.setTextColor(context.getResources().getColor(R.color.color_ea0c0c41));
        }
    }
}
