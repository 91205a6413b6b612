/*
 * Does the same binding as the grid shelf adapter, but for rows of the item_shelf_manage layout in
 * a list-style delete mode. Each row shows the book name, a read/total chapter text, the cover, a
 * select or unselect flag taken from item.isSelect, a single status badge and an audio marker. The
 * row's top label, refresh flag and badge are hidden at the start of convert and turned back on
 * only by matching fields, which keeps reused holders from showing an earlier book's state. Long
 * presses on the cover are reported as child long clicks.
 */
package cn.lannenia.novel.module.bookself.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeleteLinearShelfAdapter extends BaseQuickAdapter<ShelfBean, BaseViewHolder> {
    private Context context;
    /**
     * Cached from the constructor's context and used for the badge drawables on each bind.
     */
    private final Resources resources;

    public DeleteLinearShelfAdapter(Context context, List<ShelfBean> data) {
        // The context is dereferenced here, so a null context fails at construction.
        super(R.layout.item_shelf_manage, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShelfBean item) {
        TextView bookName = helper.getView(R.id.tv_name_shelf_item);
        TextView tvTop = helper.getView(R.id.tv_top_shelf_item);
        // The top label is always hidden in this adapter; nothing in convert shows it again.
        tvTop.setVisibility(View.GONE);
        View coverLayer = helper.getView(R.id.view_cover_layer);
        View refreshFlag = helper.getView(R.id.iv_refresh_flag);
        refreshFlag.setVisibility(View.GONE);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content_shelf_item);
        ImageView bookState = (ImageView) helper.getView(R.id.iv_medal);
        bookState.setVisibility(View.GONE);
        CustomETImageView coverImage = (CustomETImageView) helper.getView(R.id.iv_book_shelf_item);
        coverImage.setPadding(3, 3, 5, 5);
        coverImage.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverImage.setCornerRadius(8);
        // Gives "未开始/" for an unread book and otherwise the read chapter number. For example, 7
        // read of 250 shows "7章/250章".
        String order;
        if (item.read_chapter_order == 0) {
            order = "未开始/";
        } else {
            order = item.read_chapter_order + "章/";
        }
        if (!TextUtils.isEmpty(item.item_kind)) {
            if (item.item_kind.equals("audio")) {
                tvContent.setText(order + item.chapter_count + "章");
            } else {
                tvContent.setText(order + item.chapter_count + "章");
            }
        } else {
            tvContent.setText(order + item.chapter_count + "章");
        }
        bookName.setText(item.book_name);

        ImageView deleteFlag = (ImageView) helper.getView(R.id.iv_delete_shelf_flag);
        deleteFlag.setVisibility(View.VISIBLE);
        bookName.setVisibility(View.VISIBLE);
        coverImage.loadImage(item.cover, R.drawable.img_bookcover_default);
        tvContent.setVisibility(View.VISIBLE);
        // The selection flag icon and the cover layer are the only visual difference between a
        // chosen row and an unchosen row.
        if (item.isSelect) {
            deleteFlag.setImageResource(R.drawable.select_icon);
            coverLayer.setVisibility(View.GONE);
        } else {
            deleteFlag.setImageResource(R.drawable.unselect_icon);
            coverLayer.setVisibility(View.VISIBLE);
        }
        // Only one badge shows, picked by priority: book_status 0 beats renew 1, which beats a
        // "recommend" add_mode, then has_buy 1, then free 1. A finished-status book that is also
        // free shows only yishu.
        if (item.book_status == 0) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.yishu));
        } else if (item.renew == 1) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.gengxin));
            // The refresh flag appears only alongside the gengxin badge.
            refreshFlag.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.add_mode) && item.add_mode.equals("recommend")) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.tuijian_icon));
        } else if (item.has_buy == 1) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.pay_icon));
        } else if (item.free == 1) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.free_icon));
        } else {
            bookState.setVisibility(View.GONE);
        }
        ImageView ivBookType = (ImageView) helper.getView(R.id.iv_book_type);
        // Every path sets the type icon's visibility explicitly, so a row that shows audio never
        // leaves the icon visible for the next item bound to the holder.
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("audio".equals(item.item_kind)) {
                ivBookType.setVisibility(View.VISIBLE);
            } else {
                ivBookType.setVisibility(View.GONE);
            }
        } else {
            ivBookType.setVisibility(View.GONE);
        }
        // This registers the cover for the adapter-level item-child long-click callback.
        helper.addOnLongClickListener(R.id.iv_book_shelf_item);

    }
}
