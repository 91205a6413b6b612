/*
 * Shows the top three ranking entries as cover cards with a rank-number image, sizing each card by
 * its layout position. Position 1 gets a larger cover (90×120dp) whose number image sits flush at
 * the top. Every other position gets 75×99dp with a 19dp number offset: position 0 uses the
 * first-place number image and any later position uses the third-place one. Covers load through
 * Glide with one RequestOptions built in the constructor.
 */
package cn.lannenia.novel.module.classify.component;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.novel.R;
import com.bumptech.glide.Glide;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class RankingTopAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {

    /**
     * Built once and applied to every load: center-crop, disk caching of both source and
     * transformed data, and the default cover as placeholder and error image.
     */
    private RequestOptions requestOptions;

    public RankingTopAdapter(List<ShelfRecommentBean.ShelfRecommentBeans> data) {
        super(R.layout.item_ranking_top, data);
        requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_bookcover_default)
                .error(R.drawable.img_bookcover_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans item) {
        helper.setText(R.id.tv_ranking_top_title, item.item_title);
        helper.setText(R.id.tv_ranking_top_author, item.author);
        ImageView image = helper.getView(R.id.iv_ranking_top_image);
        ImageView ivNumber = helper.getView(R.id.iv_ranking_top_number);

        ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        ConstraintLayout.LayoutParams numberLayoutParams = (ConstraintLayout.LayoutParams) ivNumber.getLayoutParams();

        int numberDrawable;
        // Sizes and margins are set on every bind, not only for the enlarged position, because
        // holders are reused and would otherwise keep the previous card's size.
        if (helper.getLayoutPosition() == 1) {
            coverLayoutParams.width = DensityUtil.dp2px(90.0F);
            coverLayoutParams.height = DensityUtil.dp2px(120.0F);
            coverLayoutParams.topMargin = DensityUtil.dp2px(20.0F);
            numberLayoutParams.topMargin = DensityUtil.dp2px(0.0F);
            numberDrawable = R.drawable.number_top_second;
        } else {
            coverLayoutParams.width = DensityUtil.dp2px(75.0F);
            coverLayoutParams.height = DensityUtil.dp2px(99.0F);
            coverLayoutParams.topMargin = DensityUtil.dp2px(25.0F);
            numberLayoutParams.topMargin = DensityUtil.dp2px(19.0F);
            // Any position other than 0 and 1 gets number_top_third, so a fourth item would also
            // show that image.
            if (helper.getLayoutPosition() == 0){
                numberDrawable = R.drawable.number_top_first;;
            }else {
                numberDrawable = R.drawable.number_top_third;;
            }
        }
        // The number image takes the cover's width, which is 90dp or 75dp in pixels, so it lines
        // up with the card.
        numberLayoutParams.width = coverLayoutParams.width;
        // The params objects were changed in place; setting them back makes each view request a
        // new layout with the new size.
        image.setLayoutParams(coverLayoutParams);
        ivNumber.setLayoutParams(numberLayoutParams);
        helper.setImageResource(R.id.iv_ranking_top_number,numberDrawable);
        // mContext is the context that BaseQuickAdapter keeps. The options applied here add a
        // placeholder and an error image when item.cover is null or fails.
        Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(item.cover).into(image);
    }
}
