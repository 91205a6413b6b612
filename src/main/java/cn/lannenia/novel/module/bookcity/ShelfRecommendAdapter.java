/*
 * Binds recommendation rows into the shared book row layout and queues an exposure report for each
 * bind. The list and the module, category and source codes are set through setRecommendData or
 * setData, and ShelfExposureTask reads them from another thread. The single-thread executor runs
 * those tasks one at a time in bind order, off the main thread.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShelfRecommendAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    /**
     * One worker thread, so exposure reports are sent in the order the rows were bound.
     */
    private ExecutorService executor;
    private Context context;

    /**
     * Package-visible for ShelfExposureTask; kept apart from the adapter's displayed data, so
     * positions match only when both hold the same list.
     */
    List<ShelfRecommentBean.ShelfRecommentBeans> recommendList;
    String moduleCode;
    String categoryId;
    String sourceId;

    public ShelfRecommendAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> data) {
        super(R.layout.base_book_item, data);
        this.executor = Executors.newSingleThreadExecutor();
        this.context = context;
    }

    /**
     * Keeps the rows and the statistics codes that the exposure task reports with.
     */
    public void setData(List<ShelfRecommentBean.ShelfRecommentBeans> list, String moduleCode, String categoryId, String sourceId) {
        this.recommendList = list;
        this.moduleCode = moduleCode;
        this.categoryId = categoryId;
        this.sourceId = sourceId;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every bind queues a task, including rebinds during scrolling; the item's postToServer
        // flag keeps the server report to once per item.
        executor.execute(new ShelfExposureTask(this, position));
    }

    @Override
    protected void convert(BaseViewHolder holder, ShelfRecommentBean.ShelfRecommentBeans item) {
        CustomETImageView imgBook = holder.getView(R.id.img_book);
        CustomETImageView customImg = imgBook;
        // Covers are drawn with rounded corners of radius 8.
        customImg.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        customImg.setCornerRadius(8);
        String suffixWords = "";
        // Same rounding as the book adapter, without trailing spaces, since the parts are joined
        // with " | ".
        if (item.word_count >= 10000) {
            suffixWords = item.word_count / 10000 + "万字";
        } else if (item.word_count >= 1000) {
            suffixWords = item.word_count / 1000 + "千字";
        } else if (item.word_count < 1000) {
            suffixWords = item.word_count + "字";
        }
        customImg.loadImage(item.cover, R.mipmap.img_book_default);
        holder.setText(R.id.tv_book_name, item.item_title)
                .setText(R.id.tv_author, item.author + "  |  " + suffixWords + "  |  " + item.category_name)
                .setText(R.id.tv_content, item.brief)
                .setGone(R.id.iv_delete, false);
    }

    /**
     * Does the same assignments as setData; PromotionCallback uses this one before setNewData.
     */
    public void setRecommendData(List<ShelfRecommentBean.ShelfRecommentBeans> recommendList, String moduleCode, String categoryId, String sourceId) {
        this.recommendList = recommendList;
        this.moduleCode = moduleCode;
        this.categoryId = categoryId;
        this.sourceId = sourceId;
    }

    final void reportEvent(String event) {
        // Sends through the context given to the constructor.
        RecommendApi.reportRecommendEventSilently(context, event);
    }
}
