/*
 * Binds AudioBean items to the ranking-list row layout. Each row shows a rounded cover and the
 * name, score and brief. It also sets the sub-category, related and copywriting texts. A listen
 * marker appears only for audio items.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.bookcity.model.bean.AudioBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioListAdapter(@Nullable List<AudioBean> data) {
        super(R.layout.item_bookcity_rankinglist2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AudioBean item) {
        // A null item hides the row instead of binding it, and a real item makes a reused row
        // visible again.
        if (item == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        } else {
            helper.itemView.setVisibility(View.VISIBLE);

        }
        CustomETImageView iv = helper.getView(R.id.iv_cover);
        // The default cover resource is passed to loadImage as a fallback.
        iv.loadImage(item.cover, R.mipmap.channel_cover_default87);
        iv.setImageShape(ETImageView.ImageShape.ROUNDED);
        iv.setRoundRadius(8);
        // Empty or null strings are replaced by "" so a reused row never keeps the previous item's
        // text.
        helper.setText(R.id.tv_bookname, TextUtils.isEmpty(item.item_name) ? "" : item.item_name);
        helper.setText(R.id.tv_score, TextUtils.isEmpty(item.book_score) ? "" : item.book_score);
        // tv_tag, tv_cat, tv_tag1 and tv_tag2 are all set gone. tv_tag2 still receives the
        // sub-category text but stays hidden.
        helper.setText(R.id.tv_bookinfo, TextUtils.isEmpty(item.brief) ? "" : item.brief)
                .setGone(R.id.tv_tag, false)
                .setGone(R.id.tv_cat, false)
                .setGone(R.id.tv_tag1, false)
                .setGone(R.id.tv_tag2, false)
                .setText(R.id.tv_tag2, TextUtils.isEmpty(item.sec_cate_name) ? "" : item.sec_cate_name)
                .setText(R.id.tv_btn_open, TextUtils.isEmpty(item.related_desc) ? "" : item.related_desc)
                .setText(R.id.tv_dec, TextUtils.isEmpty(item.copy_write_desc) ? "" : item.copy_write_desc);
        // tv_listen is shown only for "audio". With no item_type, it is hidden.
        if (!TextUtils.isEmpty(item.item_type)) {
            helper.setGone(R.id.tv_listen, item.item_type.equals("audio"));
        } else {
            helper.setGone(R.id.tv_listen, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        // Only delegates to the base adapter.
        super.onBindViewHolder(baseViewHolder, position);
    }
}
