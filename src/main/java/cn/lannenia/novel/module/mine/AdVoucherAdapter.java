/*
 * Binds each AdsVoucher to an item_advoucher row in a BaseQuickAdapter list: the title, the
 * voucher cost followed by 书券, and a background on the obtain button chosen by the item's flag.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AdsVoucher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdVoucherAdapter extends BaseQuickAdapter<AdsVoucher, BaseViewHolder> {
    /**
     * Used only to reach resources for the obtain-button drawables in convert.
     */
    private Context context;

    public AdVoucherAdapter(Context context, List<AdsVoucher> data) {
        super(R.layout.item_advoucher, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdsVoucher item) {
        TextView mAdTitleTxt = (TextView) helper.getView(R.id.tv_content);
        TextView mAdScoreTxt = (TextView) helper.getView(R.id.tv_advoucher_num);
        TextView mObtainTxt = (TextView) helper.getView(R.id.tv_obtain);
        mAdTitleTxt.setText(item.title);
        mAdScoreTxt.setText(item.cost_voucher + "书券");
        // A true flag gives the rectangle_oval_d7304e background and false gives the gray one.
        // Both branches set it because a recycled row would otherwise keep the previous item's
        // background.
        if (item.flag) {
            mObtainTxt.setBackground(context.getResources().getDrawable(R.drawable.rectangle_oval_d7304e));
        } else {
            mObtainTxt.setBackground(context.getResources().getDrawable(R.drawable.rectangle_gray_ea0c0c41));
        }
    }
}
