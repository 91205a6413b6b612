/*
 * Shows recommended books as rows with a rounded cover, title, author and an audio label, and
 * reports two kinds of events. Binding a row sends a one-time "rec_show" event through
 * RecommendApi2, and attaching a row to the window sends a view event through StatisticTracker
 * with the row's position. Both reports read the recommends list and md stored by setRecommends or
 * setRecommendsWithMd, so until one of them is called no events are sent.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书架推荐适配器
 */

public class RecommentAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    private Context context;
    private List<ShelfRecommentBean.ShelfRecommentBeans> recommends;
    private String md;
    /**
     * Prepended to the adapter position to form the tracked position: "-1.1." and position 3 give
     * "-1.1.3"; setPositionPrefix replaces it.
     */
    private String positionPrefix = "-1.1.";
    private String sceneType;

    public RecommentAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> list, String sceneType) {
        super(R.layout.recomment_list_item, list);
        this.context = context;
        this.sceneType = sceneType;
    }

    private void postStatistics(String content) {
        RecommendApi2.reportEvent(context, content);
    }

    public void setRecommendsWithMd(List<ShelfRecommentBean.ShelfRecommentBeans> lists, String md) {
        this.recommends = lists;
        this.md = md;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs each time a row comes into view, so one item can be tracked many times; positions
        // outside recommends are skipped, which assumes recommends is in adapter order.
        int index = holder.getAdapterPosition();
        if (recommends != null && index < recommends.size() && index >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans bean = recommends.get(index);
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put("project", "wlnovel");
                extraJson.put("table", bean.item_kind);
                extraJson.put("id", bean.item_id);
                extraJson.put("md", md);
                // A null item_id is sent as an empty string; any exception from building or
                // tracking is caught and printed so the attach continues.
                StatisticTracker.trackViewWithModel(md, bean.item_id == null ? "" : bean.item_id, positionPrefix + index, String.format("{\"novel_id\":%1s}", bean.item_id == null ? "" : bean.item_id), (extraJson.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRecommends(List<ShelfRecommentBean.ShelfRecommentBeans> lists, String md, String scene_type) {
        this.recommends = lists;
        // Stores the same two fields as setRecommendsWithMd; scene_type is not kept, so sceneType
        // keeps its constructor value.
        this.md = md;
    }

    public void setPositionPrefix(String position) {
        positionPrefix = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans recommentBean) {
        helper.setText(R.id.recomment_list_item_title_text, recommentBean.item_title)
                .setText(R.id.recomment_list_item_author_text, recommentBean.author)
                .setGone(R.id.recomment_list_item_info_text, false)
                .setGone(R.id.recomment_list_item_tag_text, false);
        CustomETImageView recomment_list_item_cover_img = helper.getView(R.id.recomment_list_item_cover_img);
        recomment_list_item_cover_img.setShape(ETImageView.ImageShape.ROUNDED);
        recomment_list_item_cover_img.setCornerRadius(8);
        recomment_list_item_cover_img.setImageUrl(recommentBean.cover, R.drawable.book_default);
        ImageView audio_label_img = helper.getView(R.id.audio_label_img);
        // item_kind must be non-null here; only the exact value "audio" shows the label.
        if (recommentBean.item_kind.equals("audio")){
            audio_label_img.setVisibility(View.VISIBLE);
        } else {
            audio_label_img.setVisibility(View.GONE);
        }
        if (recommends == null) {
            return;
        }
        // Every entry in recommends with the same item_id is visited; the flag is read on the
        // bound bean but set on the matching entry, so repeats are suppressed when both are the
        // same object.
        for (int i = 0; i < recommends.size(); i++) {
            if (recommentBean.item_id.equals(recommends.get(i).item_id)) {
                if (!recommentBean.postToServer) {
                    JSONObject json = new JSONObject();
                    String content = "";
                    try {
                        json.put("item_id", recommentBean.item_id);
                        json.put("rec_id", recommentBean.rec_id == null ? "" : recommentBean.rec_id);
                        json.put("type", "rec_show");
                        json.put("author", recommentBean.author == null ? "" : recommentBean.author);
                        // Null rec_id, author and sceneType are sent as empty strings.
                        json.put("scene_type", sceneType == null ? "" : sceneType);
                        Log.d("RecommentAdapter", sceneType == null ? "" : sceneType);
                        content = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The flag is set only when the JSON was built, so a failed build lets a later
                    // bind try again.
                    if (!TextUtils.isEmpty(content)) {
                        recommends.get(i).postToServer = true;
                        postStatistics(content);
                    }
                }
            }
        }
    }
}
