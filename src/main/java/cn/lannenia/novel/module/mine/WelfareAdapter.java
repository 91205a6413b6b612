/*
 * Binds each OperateBeans item of the welfare list to an item_welfare row: a cover rounded with
 * radius 6 and a placeholder, the name, and an optional superscript badge.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.OperateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 我的福利
public class WelfareAdapter extends BaseQuickAdapter<OperateBean.OperateBeans, BaseViewHolder> {

    public WelfareAdapter(Context context, List<OperateBean.OperateBeans> data) {
        super(R.layout.item_welfare, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperateBean.OperateBeans item) {
        CustomETImageView mBookImg = (CustomETImageView) helper.getView(R.id.img_cover);
        TextView mBookTitleTxt = (TextView) helper.getView(R.id.tv_book_name);
        TextView mSuperscriptTxt = (TextView) helper.getView(R.id.tv_superscript);
        mBookImg.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        mBookImg.setRoundRadius(6);
        mBookImg.loadImage(item.cover, R.mipmap.waterfall_default_shape);
        // A null or empty name is shown as an empty string.
        mBookTitleTxt.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // The badge shows its text only when superscript is non-empty. Otherwise its text is
        // cleared and it is set GONE so it takes no space. Both branches are needed because a
        // recycled row keeps the previous item's state.
        if (!TextUtils.isEmpty(item.superscript)) {
            mSuperscriptTxt.setText(item.superscript);
            mSuperscriptTxt.setVisibility(View.VISIBLE);
        } else {
            mSuperscriptTxt.setText("");
            mSuperscriptTxt.setVisibility(View.GONE);
        }
    }
}
