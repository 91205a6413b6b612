/*
 * Binds recommended books into rows of cover, title, a meta line and a brief. On each attach it
 * logs an impression through PeacockEventReporter and, once per book, reports a
 * recommendation-show event through RecommendApi. Like the keyword adapter, the attach logic reads
 * the list stored by setRecommendData rather than the adapter's own data. The once-per-book rule
 * rests on the postToServer flag kept on each bean, so it survives rebinding and scrolling back.
 */
package cn.lannenia.novel.module.search;

import android.content.Context;
import android.text.TextUtils;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRecommendAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    private String source;
    private String statisticId;
    private List<ShelfRecommentBean.ShelfRecommentBeans> items;
    private Context context;

    public SearchRecommendAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> items) {
        super(R.layout.base_book_item, items);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShelfRecommentBean.ShelfRecommentBeans item) {
        String word = "";
        CustomETImageView img_book = (CustomETImageView) baseViewHolder.getView(R.id.img_book);
        img_book.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        img_book.setCornerRadius(8);
        // The word count is shown in the largest unit it reaches, and integer division drops the
        // remainder: 23456 gives "2万字  ", 3500 gives "3千字  " and 999 gives "999字  ". The last test
        // is true for every value that reaches it, so word is never left empty.
        if (item.word_count >= 10000) {
            word = item.word_count / 10000 + "万字" + "  ";
        } else if (item.word_count >= 1000) {
            word = item.word_count / 1000 + "千字" + "  ";
        } else if (item.word_count < 1000) {
            word = item.word_count + "字" + "  ";
        }
        img_book.loadImage(item.cover, R.mipmap.img_book_default);
        baseViewHolder
                .setText(R.id.tv_book_name, item.item_title)
                .setText(R.id.tv_author, item.author + "  " + word + "  " + item.category_name + "  " + (item.completed ? "已完结" : "连载中"))
                .setText(R.id.tv_content, item.brief)
                .setGone(R.id.iv_delete, false);
    }

    public void setRecommendData(List<ShelfRecommentBean.ShelfRecommentBeans> items, String statisticId, String source) {
        this.items = items;
        this.statisticId = statisticId;
        this.source = source;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Guards against -1 from getAdapterPosition and against a stored list shorter than the
        // shown one.
        int adapterPosition = holder.getAdapterPosition();
        if (items != null && adapterPosition < items.size() && adapterPosition >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans recommentBeans = items.get(adapterPosition);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("project", "wlnovel");
                jSONObject.put("table", recommentBeans.item_kind);
                jSONObject.put("id", recommentBeans.item_id);
                jSONObject.put("md", "70007");
                String targetId = recommentBeans.item_id == null ? "" : recommentBeans.item_id;
                // The position string uses the "-1.2." prefix, so the first row reports "-1.2.0".
                PeacockEventReporter.reportSimpleViewWithData(statisticId, targetId, "-1.2." + adapterPosition, String.format("{\"novel_id\":%1s}", recommentBeans.item_id), jSONObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // each recommendation impression is sent to the server only once
            if (!recommentBeans.postToServer) {
                // If building the JSON throws, json stays empty, the flag stays false and nothing
                // is sent. The next attach of this row then tries again.
                String json = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("item_id", recommentBeans.item_id);
                    jsonObject.put("rec_id", recommentBeans.rec_id == null ? "" : recommentBeans.rec_id);
                    jsonObject.put("type", "rec_show");
                    jsonObject.put("scene_type", "search_miss");
                    jsonObject.put("author", recommentBeans.author == null ? "" : recommentBeans.author);
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(json)) {
                    // This is the same bean as recommentBeans. Its flag is set before reportMiss
                    // runs, so a later attach of the row skips the report.
                    items.get(adapterPosition).postToServer = true;
                    reportMiss(json);
                }
            }
        }
    }

    /**
     * Hands the event JSON, together with the context given at construction, to RecommendApi;
     * nothing here waits on or reads a result.
     */
    private void reportMiss(String extra) {
        RecommendApi.reportRecommendEventSilently(context, extra);
    }
}
