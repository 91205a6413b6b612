/*
 * Binds BookHomeElementsBean items to the ranking-list row layout. Each row shows a rounded cover
 * and the name, score and brief. It also shows the category, completion and related texts, and a
 * listen marker for audio items.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookSheetAdapter extends BaseQuickAdapter<BookHomeElementsBean,BaseViewHolder> {
    public BookSheetAdapter(@Nullable List<BookHomeElementsBean> data) {
        super(R.layout.item_bookcity_rankinglist2,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookHomeElementsBean item) {
        // A null item hides the row. A real item makes a recycled row visible again.
        if (item == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        } else {
            helper.itemView.setVisibility(View.VISIBLE);

        }
        CustomETImageView iv = helper.getView(R.id.iv_cover);
        // The default cover resource is the fallback image if the cover cannot be shown.
        iv.loadImage(item.cover, R.mipmap.channel_cover_default87);
        iv.setImageShape(ETImageView.ImageShape.ROUNDED);
        iv.setRoundRadius(8);
        // Null or empty fields become "" so a recycled row does not keep the previous item's text.
        helper.setText(R.id.tv_bookname, TextUtils.isEmpty(item.item_name) ? "" : item.item_name);
        helper.setText(R.id.tv_score, TextUtils.isEmpty(item.book_score) ? "" :item.book_score);
        // tv_cat shows the category. tv_tag2 and tv_tag1 are set gone for every item.
        helper.setText(R.id.tv_bookinfo, TextUtils.isEmpty(item.brief) ? "" : item.brief)
                .setText(R.id.tv_cat, TextUtils.isEmpty(item.cate_name) ? "" : item.cate_name)
                .setGone(R.id.tv_tag2, false)
                .setGone(R.id.tv_tag1, false)
                .setText(R.id.tv_btn_open, TextUtils.isEmpty(item.complete_desc) ? "" : item.complete_desc)
                .setText(R.id.tv_dec, TextUtils.isEmpty(item.related_desc) ? "" : item.related_desc);
        // tv_listen is shown only for "audio". With an empty item_type, it is hidden.
        if (!TextUtils.isEmpty(item.item_type)){
            helper.setGone(R.id.tv_listen,item.item_type.equals("audio"));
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
