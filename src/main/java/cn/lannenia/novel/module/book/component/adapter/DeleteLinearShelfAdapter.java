/*
 * Binds shelf books as list rows for edit mode, with the sub-name hidden. Each row shows a check
 * mark, reading progress, an optional audio icon and at most one status badge. Selection state
 * picks the check icon and whether the check mask is visible. Badges are chosen in a fixed
 * priority, with the refresh layout shown only for renewed books that win that priority.
 */
package cn.lannenia.novel.module.book.component.adapter;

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

/**
 * 编辑模式链表
 */
public class DeleteLinearShelfAdapter extends BaseQuickAdapter<ShelfBean, BaseViewHolder> {
    private Context context;
    /**
     * Cached once so badge lookups do not fetch resources again on each bind.
     */
    private final Resources resources;

    public DeleteLinearShelfAdapter(Context context, List<ShelfBean> data) {
        super(R.layout.bookshelf_linear_item, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfBean item) {
        TextView nameTxt = helper.getView(R.id.name_txt);
        TextView sub_name_txt = helper.getView(R.id.sub_name_txt);
        // Always hidden in edit mode.
        sub_name_txt.setVisibility(View.GONE);
        View checkMask = helper.getView(R.id.check_mask);
        View addRefreshLayout = helper.getView(R.id.add_refresh_layout);
        // Views are reset before the branches below because rows are recycled and could keep the
        // previous book's badge or refresh layout.
        addRefreshLayout.setVisibility(View.GONE);
        TextView isReadTxt = helper.getView(R.id.is_read_txt);
        ImageView newFlag = helper.getView(R.id.new_flag);
        newFlag.setVisibility(View.GONE);
        CustomETImageView imageView = helper.getView(R.id.iv_book_cover);
        imageView.setPadding(3, 3, 5, 5);
        imageView.setImageShape(ETImageView.ImageShape.ROUNDED);
        imageView.setRoundRadius(8);
        // Example: 0 chapters read of 80 gives "未开始/80章", and 5 read gives "5章/80章".
        String is_read_txt;
        if (item.read_chapter_order == 0) {
            is_read_txt = "未开始/";
        } else {
            is_read_txt = item.read_chapter_order + "章/";
        }
        // All three branches build the same text, so audio and text books share one label format.
        if (!TextUtils.isEmpty(item.item_kind)) {
            if (item.item_kind.equals("audio")) {
                isReadTxt.setText(is_read_txt + item.chapter_count + "章");
            } else {
                isReadTxt.setText(is_read_txt + item.chapter_count + "章");
            }
        } else {
            isReadTxt.setText(is_read_txt + item.chapter_count + "章");
        }
        nameTxt.setText(item.book_name);
        ImageView check_tip = helper.getView(R.id.check_tip);
        check_tip.setVisibility(View.VISIBLE);
        nameTxt.setVisibility(View.VISIBLE);
        imageView.loadImage(item.cover, R.mipmap.bookshelf_book_img_default);
        isReadTxt.setVisibility(View.VISIBLE);
        // A selected book shows the checked icon and hides the mask; an unselected one shows the
        // empty check with the mask over it.
        if (item.isSelect) {
            check_tip.setImageResource(R.mipmap.ic_checked);
            checkMask.setVisibility(View.GONE);
        } else {
            check_tip.setImageResource(R.mipmap.ic_check);
            checkMask.setVisibility(View.VISIBLE);
        }

        // Only the first matching case shows a badge, in this order: book_status 0, renew 1,
        // "recommend" add mode, has_buy 1, free 1. A finished book that is also free shows only
        // the first badge.
        if (item.book_status == 0) {
            newFlag.setVisibility(View.VISIBLE);
            newFlag.setImageDrawable(resources.getDrawable(R.mipmap.icon_list_wanjie));
        } else if (item.renew == 1) {
            newFlag.setVisibility(View.VISIBLE);
            newFlag.setImageDrawable(resources.getDrawable(R.mipmap.icon_list_gengxin));
            addRefreshLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.add_mode) && item.add_mode.equals("recommend")) {
            newFlag.setVisibility(View.VISIBLE);
            newFlag.setImageDrawable(resources.getDrawable(R.mipmap.icon_list_new));
        } else if (item.has_buy == 1) {
            newFlag.setVisibility(View.VISIBLE);
            newFlag.setImageDrawable(resources.getDrawable(R.mipmap.icon_list_goumai));

        } else if (item.free == 1) {
            newFlag.setVisibility(View.VISIBLE);
            newFlag.setImageDrawable(resources.getDrawable(R.mipmap.icon_list_mianfei));
        } else {
            newFlag.setVisibility(View.GONE);
        }

        // The icon appears only when item_kind equals "audio"; null, empty or any other kind hides
        // it.
        ImageView iv_audio_type = helper.getView(R.id.iv_audio_type);
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("audio".equals(item.item_kind)) {
                iv_audio_type.setVisibility(View.VISIBLE);
            } else {
                iv_audio_type.setVisibility(View.GONE);
            }
        } else {
            iv_audio_type.setVisibility(View.GONE);
        }
        // The refresh layout from the renewed case is left as set.
        // Long presses on the cover reach the adapter's child long-click listener.
        helper.addOnLongClickListener(R.id.iv_book_cover);
    }
}
