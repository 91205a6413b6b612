/*
 * Binds hot-search keyword items into grid cells that show a cover image and a title, and logs an
 * impression each time a cell is attached to the window. The list the adapter displays comes from
 * the constructor. Impression logging instead reads a separate list, statistic id and source
 * passed to setHotwordData. Until that method is called, attaching a cell logs nothing.
 */
package cn.lannenia.novel.module.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class SearchKeywordAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {

    private String source;
    private String statisticId;
    private List<ShelfRecommentBean.ShelfRecommentBeans> items;
    private Context context;

    public SearchKeywordAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> items) {
        super(R.layout.search_keyword_item, items);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShelfRecommentBean.ShelfRecommentBeans item) {
        // The cell width is recomputed on every bind as the screen width minus 80 pixels, halved.
        // On a 1080-wide screen that gives (1080 - 80) / 2 = 500.
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.rl_base);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // two items per row
        layoutParams.width = (Constants.screenWidth - 80) / 2;
        baseViewHolder.getView(R.id.rl_base).setLayoutParams(layoutParams);
        CustomETImageView iv = baseViewHolder.getView(R.id.iv_serial_number);
        iv.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        iv.setCornerRadius(6);
        TextView name = baseViewHolder.getView(R.id.tv_keywords);
        iv.loadImage(item.cover, R.mipmap.img_book_default);
        name.setText(item.item_title);
    }

    /**
     * Stores the list, statistic id and source that only onViewAttachedToWindow reads. It does not
     * change what the adapter displays, so positions match only when the caller passes the same
     * list it shows.
     */
    public void setHotwordData(List<ShelfRecommentBean.ShelfRecommentBeans> items, String statisticId, String source) {
        this.items = items;
        this.statisticId = statisticId;
        this.source = source;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns -1 when the holder has no position, and the stored list may
        // be shorter than the shown one. Both bounds are therefore checked before indexing.
        int adapterPosition = holder.getAdapterPosition();
        if (items != null && adapterPosition < items.size() && adapterPosition >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans recommentBeans = items.get(adapterPosition);
            try {
                // The payload carries the item's kind and id. With org.json, putting a null
                // item_id leaves the id key out, while the target id below falls back to an empty
                // string.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("project", "wlnovel");
                jSONObject.put("table", recommentBeans.item_kind);
                jSONObject.put("id", recommentBeans.item_id);
                jSONObject.put("md", "70007");
                String targetId = recommentBeans.item_id == null ? "" : recommentBeans.item_id;
                // The position string is "-1.1." plus the adapter position, so the fourth cell
                // reports "-1.1.3".
                PeacockEventReporter.reportSimpleViewWithData(statisticId, targetId, "-1.1." + adapterPosition, String.format("{\"hotword_id\":%1s}", recommentBeans.item_id), jSONObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
