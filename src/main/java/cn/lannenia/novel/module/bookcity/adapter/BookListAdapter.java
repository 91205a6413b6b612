/*
 * Binds RankBookBean items to a grid cell with a rounded cover, name, category, sub-category,
 * completion and related texts. An optional label badge is shown when present. A rank number
 * appears on the first three cells only.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.bookcity.model.bean.RankBookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class BookListAdapter extends BaseQuickAdapter<RankBookBean, BaseViewHolder> {

    public BookListAdapter(@Nullable List<RankBookBean> data) {
        super(R.layout.item_bookcity_bookgride, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankBookBean item) {
        CustomETImageView iv = helper.getView(R.id.iv_cover);
        iv.setImageShape(ETImageView.ImageShape.ROUNDED);
        // The corner radius is 2dp converted to pixels.
        iv.setRoundRadius(DensityUtil.dp2px(2.0F));
        iv.loadImage(item.cover, R.mipmap.channel_cover_default87);
        helper.setText(R.id.tv_bookname, TextUtils.isEmpty(item.item_name) ? "" : item.item_name)
                .setText(R.id.tv_cat, TextUtils.isEmpty(item.cate_name) ? "" : item.cate_name)
                .setText(R.id.tv_tag2, TextUtils.isEmpty(item.sec_cate_name) ? "" : item.sec_cate_name)
                .setText(R.id.tv_btn_open, TextUtils.isEmpty(item.complete_desc) ? "" : item.complete_desc)
                .setText(R.id.tv_dec, TextUtils.isEmpty(item.related_desc) ? "" : item.related_desc);
        // setVisible toggles visibility without collapsing, so the label's space is kept when it
        // is empty.
        if (!TextUtils.isEmpty(item.label)) {
            helper.setText(R.id.tv_signicant, item.label);
            helper.setVisible(R.id.tv_signicant, true);
        } else {
            helper.setVisible(R.id.tv_signicant, false);
        }
        // The first three adapter positions show their one-based rank. For example, position 0
        // shows "1" and position 2 shows "3", while position 3 and later hide tv_index.
        if (helper.getAdapterPosition() < 3) {
            helper.setGone(R.id.tv_index, true);
            helper.setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "");
        } else {
            helper.setGone(R.id.tv_index, false);
        }
    }
}
