/*
 * Recycler adapter for recommended books shown on the bookshelf, using the book_list_item layout.
 * convert binds the title, author, rounded cover and audio badge for each item. It also sends a
 * one-time "rec_show" event to the recommendation API for items found in the recommends list.
 * onViewAttachedToWindow reports a view statistic every time a row is attached, keyed by the row's
 * adapter position. Both reports depend on recommends being set through setRecommends after
 * construction; until then no events are sent.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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

public class RecommendAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    private Context context;
    private List<ShelfRecommentBean.ShelfRecommentBeans> recommends;
    private String statPage;
    private String tag = "";
    /**
     * Prepended to the adapter position in view reports: with the default value, row 2 is reported
     * as "-1.1.2".
     */
    private String positionPrefix = "-1.1.";
    private String sceneType;

    public RecommendAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> commentBeanList, String sceneType) {
        super(R.layout.book_list_item, commentBeanList);
        this.context = context;
        this.sceneType = sceneType;
    }

    public void setRecommends(List<ShelfRecommentBean.ShelfRecommentBeans> recommends, String tag, String sceneType) {
        this.recommends = recommends;
        this.statPage = tag;
        this.tag = sceneType;
    }

    /**
     * Replaces the list used for matching and reporting and the page id sent as md; the adapter's
     * displayed data is not changed here.
     */
    public void setRecommends(List<ShelfRecommentBean.ShelfRecommentBeans> recommends, String statPage) {
        this.recommends = recommends;
        this.statPage = statPage;
    }

    public void setPositionPrefix(String positionPrefix) {
        this.positionPrefix = positionPrefix;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans item) {
        // The delete and mark icons are always hidden, because this layout is shared with shelf
        // rows where they are used.
        helper.setText(R.id.tv_book_name, item.item_title)
                .setText(R.id.tv_book_author, item.author)
                .setGone(R.id.iv_delete, false)
                .setGone(R.id.iv_mark, false);

        CustomETImageView bookImg = (CustomETImageView) helper.getView(R.id.iv_book_pic);
        bookImg.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        bookImg.setRoundRadius(8);

        bookImg.loadImage(item.cover, R.mipmap.img_book_default);

        ImageView audioIv = (ImageView) helper.getView(R.id.iv_audio);
        // item_kind must not be null here; only the exact value "audio" shows the headphone badge.
        if (item.item_kind.equals("audio")) {
            audioIv.setVisibility(View.VISIBLE);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        // Scans recommends for the bound item's id. The postToServer flag stops a second
        // "rec_show" report when the same row is bound again while scrolling.
        if (recommends != null && recommends.size() > 0) {
            for (int i = 0; i < recommends.size(); i++) {
                //打点
                if (item.item_id.equals(recommends.get(i).item_id)) {
                    if (!item.postToServer) {
                        //上报接口
                        try {
                            String message = "";
                            JSONObject object = new JSONObject();
                            object.put("item_id", item.item_id);
                            object.put("rec_id", item.rec_id == null ? "" : item.rec_id);
                            object.put("type", "rec_show");
                            object.put("author", item.author == null ? "" : item.author);
                            object.put("scene_type", this.sceneType == null ? "" : this.sceneType);
                            Log.d("RecommentAdapter", this.sceneType == null ? "" : this.sceneType);
                            message = object.toString();
                            if (!TextUtils.isEmpty(message)) {
                                // The flag is set on the matched entry in recommends before
                                // sending, so later binds of that entry skip the report.
                                recommends.get(i).postToServer = true;
                                reportShow(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The position comes from the holder and indexes recommends directly, so recommends must
        // be in the same order as the adapter data. A position of -1 (no longer bound) or past the
        // list end sends nothing.
        int position = holder.getAdapterPosition();
        if (recommends != null && position < recommends.size() && position >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans item = recommends.get(position);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("project", "wlnovel");
                jsonObject.put("table", item.item_kind);
                jsonObject.put("id", item.item_id);
                jsonObject.put("md", statPage);
                // Unlike the show event, this view event is sent on every attach, so scrolling a
                // row off and back on screen reports it again.
                PeacockEventReporter.reportSimpleViewWithData(statPage, item.item_id == null ? "" : item.item_id, positionPrefix + position, String.format("{\"novel_id\":%1s}", item.item_id == null ? "" : item.item_id), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context given to the constructor is passed to the recommendation API for this silent
     * event report.
     */
    private void reportShow(String message) {
        RecommendApi.reportRecommendEventSilently(context, message);
    }
}
