/*
 * Binds welfare entries, each with a rounded cover loaded with a placeholder, a name, and an
 * optional superscript label that is visible only when its text is non-empty.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.OperateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WelfareAdapter extends BaseQuickAdapter<OperateBean.OperateBeans, BaseViewHolder> {

    protected WelfareAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperateBean.OperateBeans item) {
        CustomETImageView iv_welfare_cover = helper.getView(R.id.iv_welfare_cover);
        TextView tv_welfare_name = helper.getView(R.id.tv_name);
        TextView tv_superscript = helper.getView(R.id.tv_superscript);

        iv_welfare_cover.setImageShape(ETImageView.ImageShape.ROUNDED);
        iv_welfare_cover.setCornerRadius(6);
        iv_welfare_cover.loadImage(item.cover, R.mipmap.place_holder);
        // A null or empty name becomes an empty string, so a recycled row never keeps the name of
        // the item it showed before.
        tv_welfare_name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // Both branches set text and visibility, so a recycled row that had a superscript loses it
        // when the new item has none.
        if (!TextUtils.isEmpty(item.superscript)) {
            tv_superscript.setText(item.superscript);
            tv_superscript.setVisibility(View.VISIBLE);
        } else {
            tv_superscript.setText("");
            tv_superscript.setVisibility(View.GONE);
        }

    }
}
