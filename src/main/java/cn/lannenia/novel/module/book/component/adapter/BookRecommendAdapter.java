/*
 * Binds a sectioned list of recommended books. Header rows get a title and an optional "more"
 * link, and rows of item type 2 get a cover, name and either author or popularity. Each book row
 * sizes its cover from the screen width and loads it both through CustomETImageView and as a Glide
 * bitmap. A view tag lets a bitmap that arrives after the row was rebound to another book be
 * dropped. Tapping a book row logs a click with the book id and opens the book details screen.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.book.model.bean.BookDetailMultiBean;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.netunit.bean.BookDetailRecommentBean;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 书籍模块-推荐adapter
 */

public class BookRecommendAdapter extends BaseSectionMultiItemQuickAdapter<BookDetailMultiBean, BaseViewHolder> {

    /**
     * layoutResId goes to the base class for header rows, type 2 uses the recommend item layout,
     * and the data list starts empty.
     */
    public BookRecommendAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<BookDetailMultiBean>());
        addItemType(2, R.layout.item_detail_recommend_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookDetailMultiBean item) {
        // Rows of any other view type are left untouched.
        if (helper.getItemViewType() == 2) {
            BookDetailRecommentBean recommentBean = (BookDetailRecommentBean) item.getObject();
            final CustomETImageView imageView = helper.getView(R.id.bookface_image);
            imageView.setImageShape(ETImageView.ImageShape.ROUNDED);
            imageView.setRoundRadius(8);
            // A count of 0 shows the author instead, e.g. "Name 著"; a count of 1200 shows
            // "1200人气".
            if (recommentBean.counter_reading == 0) {
                helper.setVisible(R.id.reading_flag_text, true);
                helper.setText(R.id.reading_flag_text, recommentBean.author + " 著");
            } else {
                helper.setVisible(R.id.reading_flag_text, true);
                helper.setText(R.id.reading_flag_text, recommentBean.counter_reading + "人气");
            }
            // The cover is resized before loading, and the returned params are reused in the
            // bitmap callback to size the row.
            final ViewGroup.LayoutParams layoutParams = adjustCoverSize((imageView));
            //标题
            String bookName = recommentBean.book_name;
            helper.setText(R.id.desp_name, TextUtils.isEmpty(recommentBean.book_name) ? "" : bookName);
            //封面
            imageView.loadImage(recommentBean.cover, R.mipmap.bookshelf_book_img_default);
            // Records which cover URL this view currently expects; a recycled view gets the new
            // book's URL here.
            imageView.setTag(R.id.bookface_image, recommentBean.cover);
            GlideRequestsHelper.getRequestManager(mContext).asBitmap().load(recommentBean.cover).centerCrop().placeholder(R.mipmap.bookshelf_book_img_default).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A late bitmap for the previous book is dropped when the tag no longer
                    // matches its URL.
                    if (!TextUtils.equals(recommentBean.cover, (String) imageView.getTag(R.id.bookface_image))) {
                        return;
                    }
                    imageView.setImageBitmap(resource);
                    // The whole row takes the cover width once the bitmap is shown.
                    helper.itemView.getLayoutParams().width = layoutParams.width;
                }
            });
            // Tracking errors are swallowed so navigation still happens; mContext must be an
            // Activity for the cast below.
            helper.itemView.setOnClickListener(view -> {
                try {
                    JSONObject account = new JSONObject();
                    account.put("book_id", recommentBean.item_id);
                    StatisticTracker.trackClick("70006", "-1022", "", account.toString());
                } catch (Exception e) {
                }
                BookDetailsActivity.start((Activity) mContext, recommentBean.item_id);
            });
        }
    }


    /**
     * setGone shows the "more" link when item.isHasMore() is true and hides it otherwise; its taps
     * reach the adapter's child click listener.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, BookDetailMultiBean item) {
        //标题
        TextView title = (TextView) helper.getView(R.id.tv_title);
        title.setText(item.header);
        helper.setText(R.id.tv_more, "更多")
                .setGone(R.id.tv_more, item.isHasMore())
                .addOnClickListener(R.id.tv_more);

    }

    /**
     * Gives each cover a third of the screen width minus 90dp and an 86:125 width-to-height ratio.
     * With a 1080 px screen at density 3, itemW = 1080 - 270 = 810, width = 270, and height = 375
     * * 270 / 258 = 392 after integer division.
     */
    private ViewGroup.LayoutParams adjustCoverSize(ImageView img) {
        int itemW = AppConfig.main_screenWidth - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(90f);
        int width = itemW / 3;
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(125f) * width
                / com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(86f);
        layoutParams.width = width;
        img.setLayoutParams(layoutParams);
        return layoutParams;
    }
}
