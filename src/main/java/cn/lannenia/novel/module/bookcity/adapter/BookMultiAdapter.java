/*
 * Binds recommended shelf items to a multi-purpose row and reports each bound item for statistics.
 * convert fills the row. A "setting_favorite" item swaps the content for a wide banner image.
 * Ranking lists add a numbered badge. onBindViewHolder tells the optional PositionCallback, then
 * hands exposure tracking and a one-time rec_show report for the bean to a shared single-thread
 * executor. That work reads beanList, the list given to the constructor. md and categoryId are
 * written into the tracking data.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean.ShelfRecommentBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMultiAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {

    private Context context;
    /**
     * These values select how convert draws the rank badge. Only BOOK_LIST_RANKING changes the
     * row. Every other value hides the badge.
     */
    public final static int BOOK_LIST_CLASSIFY = 1001;
    public final static int BOOK_LIST_RANKING = 1002;
    public final static int BASE_BOOK_NORMAL = 1003;
    private int listType = BASE_BOOK_NORMAL;
    /**
     * Exposure reporting reads beans from beanList, the adapter data handed in at construction.
     */
    private List<ShelfRecommentBeans> beanList;

    /**
     * Receives each adapter position as it is bound, on the thread that binds it.
     */
    public interface PositionCallback {
        void onPositionBound(int position);
    }

    private String md;
    private String categoryId;

    public BookMultiAdapter(Context context, List<ShelfRecommentBeans> data) {
        super(R.layout.item_main_shelf_multi, data);
        this.context = context;
        this.beanList = data;
        listType = BASE_BOOK_NORMAL;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    private PositionCallback positionCallback;

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        if (positionCallback != null)
            positionCallback.onPositionBound(position);

        // Tracking runs off the binding thread. Because the executor has one thread, reports run
        // one at a time in bind order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // position is the one captured at bind time. It is checked against beanList's
                // current size because the list can change before the task runs.
                if (beanList == null || position >= beanList.size() || position < 0) {
                    return;
                }

                ShelfRecommentBeans bean = beanList.get(position);

                // Any exception while tracking is caught and printed, so the rec_show report below
                // still runs.
                try {
                    if (bean.item_kind.equals("setting_favorite")) {
                        StatisticTracker.trackView("70011", "-1063", "", "");
                    }

                    JSONObject json = new JSONObject();
                    json.put("project", "wlnovel");
                    json.put("table", bean.item_kind);
                    json.put("id", bean.item_id);
                    json.put("md", md);

                    JSONObject jsonExtra = new JSONObject();
                    jsonExtra.put("category_id", categoryId);
                    jsonExtra.put("novel_id", bean.item_id);

                    // The position is sent as the suffix of "-1.2.", so position 4 gives "-1.2.4".
                    // A null item_id is sent as "".
                    StatisticTracker.trackViewWithModel(md, bean.item_id == null ? "" : bean.item_id,
                            "-1.2." + position, jsonExtra.toString(), json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // postToServer marks a bean already reported. Later binds of the same bean skip
                // rec_show. The flag is set before reportRecShow is called.
                if (!bean.postToServer) {
                    JSONObject json = new JSONObject();
                    String jsonString = "";
                    try {
                        json.put("item_id", bean.item_id);
                        json.put("rec_id", bean.rec_id == null ? "" : bean.rec_id);
                        json.put("type", "rec_show");
                        // A categoryId of "1" is reported as scene "channel_rec". Any other value,
                        // null included, is reported as "channel_cate".
                        if (categoryId != null && "1".equals(categoryId)) {
                            json.put("scene_type", "channel_rec");
                        } else {
                            json.put("scene_type", "channel_cate");
                        }
                        json.put("author", bean.author == null ? "" : bean.author);
                        jsonString = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // jsonString stays "" if building the JSON threw. In that case nothing is sent
                    // and the bean stays unmarked.
                    if (jsonString != null && !jsonString.equals("")) {
                        beanList.get(position).postToServer = true;
                        reportRecShow(jsonString);
                    }
                }
            }
        });
    }

    /**
     * Static, so every BookMultiAdapter instance queues its tracking work on the same single
     * thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, ShelfRecommentBeans item) {
        CustomETImageView iv_icon = helper.getView(R.id.iv_icon);
        iv_icon.setImageShape(ETImageView.ImageShape.ROUNDED);
        iv_icon.setRoundRadius(8);
        LinearLayout ll_content_layout = helper.getView(R.id.ll_content_layout);
        CustomETImageView setting_icon = helper.getView(R.id.iv_setting_icon);
        RelativeLayout setting_layout = helper.getView(R.id.setting_layout);

        // The tag "operationdislike" and the child-click registration let the click listener
        // identify the close button.
        helper.setTag(R.id.tv_doclose, "operationdislike");
        helper.addOnClickListener(R.id.tv_doclose);

        if (!TextUtils.isEmpty(item.item_kind)) {
            //如果是个性标签则显示出来特殊的布局
            if ("setting_favorite".equals(item.item_kind)) {
                ll_content_layout.setVisibility(View.GONE);
                setting_layout.setVisibility(View.VISIBLE);
                setting_icon.loadImage(item.cover, R.mipmap.channel_cover_default_big);
                setting_icon.setImageShape(ETImageView.ImageShape.ROUNDED);
                setting_icon.setRoundRadius(10);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) setting_icon.getLayoutParams();
                //横向间距50 图片横纵比 4.0625
                int width = AppConfig.main_screenWidth - DensityUtil.dp2px(50);
                params.width = width;
                params.height = (int) (width / 4.0625);
                setting_icon.setLayoutParams(params);
            } else {
                ll_content_layout.setVisibility(View.VISIBLE);
                setting_layout.setVisibility(View.GONE);
            }
        } else {
            ll_content_layout.setVisibility(View.VISIBLE);
            setting_layout.setVisibility(View.GONE);
        }

        iv_icon.loadImage(item.cover, R.mipmap.channel_cover_default87);
        String breif = item.brief;
        if (breif != null && !breif.equals("")) {
            // Removes every whitespace character, including spaces inside the text, so "a b\nc"
            // becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(breif);
            breif = m.replaceAll("");
        }
        helper.setText(R.id.tv_book_title, item.item_title)
                .setText(R.id.tv_bookstatus, StringUtils.nullToEmpty(item.author))
                .setText(R.id.tv_type, StringUtils.nullToEmpty(item.getCompleteDesc()))
                .setVisible(R.id.tv_attr1, false)
                .setVisible(R.id.tv_attr, false)
                .setText(R.id.tv_brief, breif);

        if (!ListUtils.isEmpty(item.tags)) {
            if (item.tags.size() > 0) {
                helper.setVisible(R.id.tv_attr, true);
                helper.setText(R.id.tv_attr, item.tags.get(0));
            }
            if (item.tags.size() > 1) {
                helper.setVisible(R.id.tv_attr1, true);
                helper.setText(R.id.tv_attr1, item.tags.get(1));
            }
        }

        TextView tv_tag = helper.getView(R.id.tv_label);
        if (!TextUtils.isEmpty(item.label)) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(item.label);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        ImageView audioTag = helper.getView(R.id.iv_audio_icon);
        TextView book_tags = helper.getView(R.id.tv_attr);
        TextView popularity = helper.getView(R.id.tv_bookstatus);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_popular);
        // The popularity icon sits left of tv_bookstatus unless counter_reader_desc is "新品上架".
        // When the text is empty, the drawable is left as it was.
        if (!TextUtils.isEmpty(item.counter_reader_desc)) {
            if (item.counter_reader_desc.equals("新品上架")) {
                popularity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                popularity.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                popularity.setCompoundDrawablePadding(10);
            }
        }
        if (!TextUtils.isEmpty(item.item_kind)) {
            // An audio item with a category reuses tv_attr. It shows the merchant, episode count
            // and category text, which replaces any first tag.
            if ("audio".equals(item.item_kind) && item.category_name != null) {
                audioTag.setVisibility(View.VISIBLE);
                book_tags.setVisibility(View.VISIBLE);
                book_tags.setText("内容来自" + item.merchant_name + "·" + item.chapter_count + "集·" + item.category_name);
            } else {
                audioTag.setVisibility(View.GONE);
            }
        } else {
            audioTag.setVisibility(View.GONE);
        }

        // The top three ranks get their own backgrounds and later ranks share one. The text is the
        // one-based rank up to position 98, which shows "99". From position 99 on, the badge is
        // hidden.
        if (listType == BOOK_LIST_RANKING) {
            helper.setVisible(R.id.bbg, true);
            if (helper.getLayoutPosition() == 0)
                helper.setBackgroundRes(R.id.bbg, R.drawable.icon_ranking_num1);
            else if (helper.getLayoutPosition() == 1)
                helper.setBackgroundRes(R.id.bbg, R.drawable.icon_ranking_num2);
            else if (helper.getLayoutPosition() == 2)
                helper.setBackgroundRes(R.id.bbg, R.drawable.icon_ranking_num3);
            else
                helper.setBackgroundRes(R.id.bbg, R.drawable.icon_ranking_num);

            if (helper.getLayoutPosition() <= 98) {
                helper.setText(R.id.bbg, helper.getLayoutPosition() + 1 + "");
            }

            helper.setVisible(R.id.bbg, helper.getLayoutPosition() > 98 ? false : true);

        } else {
            helper.setVisible(R.id.bbg, false);
        }
    }

    /**
     * Sends the rec_show JSON through RecommendApi2 with the adapter's context.
     */
    private void reportRecShow(String s) {
        RecommendApi2.reportEvent(context, s);
    }
}
