/*
 * Shows hot search entries as cards, each half the screen width less a margin, with a rounded
 * cover and a title. When a card attaches to the window, a view event goes to StatisticTracker
 * using the keywords list and md stored by setKeywords; before that call no events are sent.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class SearchKeywordAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {

    private List<ShelfRecommentBean.ShelfRecommentBeans> keywords;
    private String md;

    public SearchKeywordAdapter(Context context, @Nullable List<ShelfRecommentBean.ShelfRecommentBeans> list) {
        super(R.layout.search_hot_keyword_list_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans searchKeywordBean) {
        RelativeLayout search_hot_keyword_list_item_book_rly = helper.getView(R.id.search_hot_keyword_list_item_book_rly);
        ViewGroup.LayoutParams params = search_hot_keyword_list_item_book_rly.getLayoutParams();
        // The width is recomputed on every bind from AppConfig.main_screenWidth: a 1080 px screen
        // gives (1080 - 80) / 2 = 500 px per card.
        params.width = (AppConfig.main_screenWidth - 80) / 2;
        helper.getView(R.id.search_hot_keyword_list_item_book_rly).setLayoutParams(params);
        CustomETImageView search_hot_keyword_list_item_book_img = helper.getView(R.id.search_hot_keyword_list_item_book_img);
        search_hot_keyword_list_item_book_img.setShape(ETImageView.ImageShape.ROUNDED);
        search_hot_keyword_list_item_book_img.setCornerRadius(6);
        TextView title_txt = helper.getView(R.id.search_hot_keyword_list_item_title_txt);
        search_hot_keyword_list_item_book_img.setImageUrl(searchKeywordBean.cover, R.drawable.book_default);
        title_txt.setText(searchKeywordBean.item_title);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int index = holder.getAdapterPosition();
        // Runs each time a card comes into view; positions outside keywords are skipped, so the
        // list must match the adapter's order.
        if (keywords != null && index < keywords.size() && index >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans bean = keywords.get(index);
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put("project", "wlnovel");
                extraJson.put("table", bean.item_kind);
                extraJson.put("id", bean.item_id);
                // The extra JSON carries the fixed md value "70007", while the tracker's first
                // argument uses the md field set by setKeywords.
                extraJson.put("md", "70007");
                // A null item_id becomes an empty string for the id argument; exceptions are
                // caught and printed so the attach continues.
                StatisticTracker.trackViewWithModel(md, bean.item_id == null ? "" : bean.item_id, "-1.1." + index, String.format("{\"hotword_id\":%1s}", bean.item_id), (extraJson.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only lists and md are kept; scene_type is not stored.
     */
    public void setKeywords(List<ShelfRecommentBean.ShelfRecommentBeans> lists, String md, String scene_type) {
        this.keywords = lists;
        this.md = md;
    }
}
