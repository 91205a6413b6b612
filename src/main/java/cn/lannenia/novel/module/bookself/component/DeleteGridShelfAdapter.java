/*
 * Puts each ShelfBean into a grid cell of the shelf while the shelf is in select-for-delete mode.
 * Every cell shows a delete flag whose icon follows item.isSelect, and an unselected cell also
 * shows a cover layer. convert first hides the refresh flag, the badge and the type icon, then
 * turns them back on from the item's fields, because BaseQuickAdapter reuses holders and would
 * otherwise keep state from an earlier item. The icon reads isSelect only during binding, so code
 * that toggles isSelect must notify the adapter before the change shows.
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

public class DeleteGridShelfAdapter extends BaseQuickAdapter<ShelfBean, BaseViewHolder> {
    private Context context;
    /**
     * Looked up once in the constructor and reused for every badge drawable that convert sets.
     */
    private final Resources resources;

    /**
     * The context must be non-null, since getResources is called on it right away; cells inflate
     * item_grid_shelf.
     */
    public DeleteGridShelfAdapter(Context context, List<ShelfBean> data) {
        super(R.layout.item_grid_shelf, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfBean item) {
        TextView bookName = helper.getView(R.id.tv_name_shelf_item);
        View coverLayer = helper.getView(R.id.view_cover_layer);
        View refreshFlag = helper.getView(R.id.iv_refresh_flag);
        // Hidden on every bind; only the renew branch of the badge chain below shows it again.
        refreshFlag.setVisibility(View.GONE);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content_shelf_item);
        ImageView bookState = (ImageView) helper.getView(R.id.iv_medal);
        bookState.setVisibility(View.GONE);
        CustomETImageView coverImage = (CustomETImageView) helper.getView(R.id.iv_book_shelf_item);
        coverImage.setPadding(3, 3, 5, 5);
        coverImage.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverImage.setCornerRadius(8);
        // Builds the progress text as "read/total". For example, read_chapter_order 12 and
        // chapter_count 120 give "12章/120章", and read_chapter_order 0 gives "未开始/120章".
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
        // A selected item shows select_icon and removes the cover layer. An unselected item shows
        // unselect_icon with the layer over the cover.
        if (item.isSelect) {
            deleteFlag.setImageResource(R.drawable.select_icon);
            coverLayer.setVisibility(View.GONE);
        } else {
            deleteFlag.setImageResource(R.drawable.unselect_icon);
            coverLayer.setVisibility(View.VISIBLE);
        }
        // The first matching case sets the badge, checked in this order: book_status 0, renew 1,
        // add_mode "recommend", has_buy 1, free 1. An item with renew 1 and free 1 therefore shows
        // only gengxin, together with the refresh flag.
        if (item.book_status == 0) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.yishu));
        } else if (item.renew == 1) {
            bookState.setVisibility(View.VISIBLE);
            bookState.setImageDrawable(resources.getDrawable(R.drawable.gengxin));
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
        // Hidden by default, so only an item_kind of exactly "audio" shows the type icon.
        ImageView bookType = (ImageView) helper.getView(R.id.iv_book_type);
        bookType.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("audio".equals(item.item_kind)) {
                bookType.setVisibility(View.VISIBLE);
            } else {
                bookType.setVisibility(View.GONE);
            }
        }

        // Long presses on the cover go to the adapter's item-child long-click listener, not to a
        // listener set here.
        helper.addOnLongClickListener(R.id.iv_book_shelf_item);
    }
}
