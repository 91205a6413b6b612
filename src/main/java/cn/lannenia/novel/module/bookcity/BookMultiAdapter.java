/*
 * Binds recommended-shelf entries into the item_book layout and reports their impressions. convert
 * fills each row: item_kind decides between a wide settings banner and the normal book row, and
 * showType (set through setShowType) decides the rank badges. onBindViewHolder lets the base
 * adapter run convert, then queues a task on one static single-thread executor. That task sends an
 * item-show statistic and, once per entry while its postToServer flag is false, a rec_show event.
 * The task reads beans, moduleCode and categoryId from that worker thread.
 */
package cn.lannenia.novel.module.bookcity;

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
import cn.lannenia.novel.basecomponent.common.DeviceScreen;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.util.ReportUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMultiAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    private Context          context; // 上下文
    /**
     * This is the same list reference handed to the base adapter. The background task indexes it
     * by the bound position when the task runs, not when it was queued.
     */
    private List<ShelfRecommentBean.ShelfRecommentBeans> beans;
    /**
     * These are the values for showType. RANKING_BOOK_FORTH shows badges on the second and third
     * rows; RANKING_BOOK_LIST and BASE_BOOK_NORMAL hide the badge.
     */
    public static final int RANKING_BOOK_FORTH = 1001;
    public static final int RANKING_BOOK_LIST = 1002;
    public static final int BASE_BOOK_NORMAL = 1003;
    /**
     * Shared by every adapter instance, so all report tasks run one at a time, in the order they
     * were queued, off the UI thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int showType;
    private String moduleCode;
    private String categoryId;

    public BookMultiAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> data) {
        super(R.layout.item_book, data);
        this.context = context;
        this.beans = data;
        // Rows use the normal style until setShowType is called.
        this.showType = BASE_BOOK_NORMAL;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The row is filled by convert before any report is queued.
        super.onBindViewHolder(holder, position);
        executor.
                execute(new Runnable() {
                    @Override
                    public void run() {
                        // The list may have changed between queuing and running, so the position
                        // is checked again against the current size. An out-of-range position
                        // skips both reports.
                        if (beans != null && position < beans.size() && position >= 0) {
                            ShelfRecommentBean.ShelfRecommentBeans itemBook = beans.get(position);
                            try {
                                if (itemBook.item_kind.equals("setting_favorite")){
                                    DmpStatistic.reportShow("70011", "-1063", "", "");
                                }
                                // Failures while building or sending this payload are caught and
                                // printed, so the rec_show step below still runs. The slot id
                                // combines the prefix with the position, e.g. position 4 gives
                                // "-1.2.4".
                                JSONObject itemIdObject = new JSONObject();
                                itemIdObject.put("project", "wlnovel");
                                itemIdObject.put("table", itemBook.item_kind);
                                itemIdObject.put("id", itemBook.item_id);
                                itemIdObject.put("md", moduleCode);
                                JSONObject extraObject = new JSONObject();
                                extraObject.put("category_id", categoryId);
                                extraObject.put("novel_id", itemBook.item_id);
                                DmpStatistic.reportItemShow(moduleCode,
                                                          itemBook.item_id == null ? "" : itemBook.item_id,
                                                          "-1.2." + position,
                                                          extraObject.toString(),
                                                          itemIdObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The flag lives on the bean, so each bean object sends rec_show at
                            // most once. Beans that arrive freshly from the server start unflagged
                            // and report again.
                            if (!itemBook.postToServer) {
                                JSONObject object = new JSONObject();
                                String eventParam = "";
                                try {
                                    object.put("item_id", itemBook.item_id);
                                    object.put("rec_id", itemBook.rec_id == null ? "" : itemBook.rec_id);
                                    object.put("type", "rec_show");
                                    // A categoryId of "1" gives channel_rec; null or any other
                                    // value gives channel_cate.
                                    if (categoryId != null && "1".equals(categoryId)) {
                                        object.put("scene_type", "channel_rec");
                                    } else {
                                        object.put("scene_type", "channel_cate");
                                    }
                                    object.put("author", itemBook.author == null ? "" : itemBook.author);
                                    eventParam = object.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // eventParam stays empty only when building the JSON threw. In
                                // that case the bean is neither flagged nor sent, so a later bind
                                // tries again.
                                if (!TextUtils.isEmpty(eventParam)) {
                                    // The flag is set before sending. Because tasks run on one
                                    // thread in order, any later bind task for this bean already
                                    // sees it.
                                    beans.get(position).postToServer = true;
                                    reportRecShow(eventParam);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Takes effect on the next convert. Rows already on screen keep their badges until they are
     * rebound.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final ShelfRecommentBean.ShelfRecommentBeans item) {
        CustomETImageView thumb = helper.getView(R.id.iv_cover);
        thumb.setImageShape(ETImageView.ImageShape.ROUNDED);
        thumb.setRoundRadius(8);
        LinearLayout llNormal = helper.getView(R.id.ll_normal);
        CustomETImageView ivSetting = helper.getView(R.id.iv_setting);
        RelativeLayout rlSetting = helper.getView(R.id.rl_setting);
        // The tag and the click registration pass delete-button taps to the adapter's item-child
        // click callback, and the tag lets that callback tell this button apart from iv_dislike.
        helper.setTag(R.id.iv_delete_book, "operationdislike");
        helper.addOnClickListener(R.id.iv_delete_book);
        // Only item_kind "setting_favorite" swaps the normal row for the banner. An empty or
        // different kind shows the normal row.
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("setting_favorite".equals(item.item_kind)) {
                llNormal.setVisibility(View.GONE);
                rlSetting.setVisibility(View.VISIBLE);
                ivSetting.loadImage(item.cover, R.drawable.default_ads);
                ivSetting.setImageShape(ETImageView.ImageShape.ROUNDED);
                ivSetting.setRoundRadius(10);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivSetting.getLayoutParams();
                // The banner is the screen width minus 50dp, and its height is that width divided
                // by 4.0625. For example, a 1080px screen at density 3 gives 1080 − 150 = 930px
                // wide and (int)(930 / 4.0625) = 228px high.
                int screenWidth = DeviceScreen.main_screenWidth - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50f);
                lp.width = screenWidth;
                lp.height = (int) (screenWidth / 4.0625);
                ivSetting.setLayoutParams(lp);
            } else {
                llNormal.setVisibility(View.VISIBLE);
                rlSetting.setVisibility(View.GONE);
            }
        } else {
            llNormal.setVisibility(View.VISIBLE);
            rlSetting.setVisibility(View.GONE);
        }
        String number;
        int counterNum = item.word_count;
        // Integer division drops the remainder: 123456 gives "12万字", 5678 gives "5千字", and 999
        // gives "999字".
        if (counterNum >= 10000) {
            number = item.word_count / 10000 + "万字";
        } else if (counterNum >= 1000) {
            number = item.word_count / 1000 + "千字";
        } else if (counterNum < 1000) {
            number = item.word_count + "字";
        } else {
            number = "";
        }
        thumb.loadImage(item.cover, R.drawable.cover_default);
        String brief = item.brief;
        // The pattern removes every whitespace character, including inner spaces and line breaks,
        // so "第一章 \n开始" becomes "第一章开始". A null or empty brief is shown as is.
        if (brief != null && !brief.equals("")) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(brief);
            brief = m.replaceAll("");
        }
        helper.setText(R.id.tv_book_name, item.item_title)
                .setText(R.id.tv_introduction, brief);
        helper.setTag(R.id.iv_dislike, "dislike");
        helper.addOnClickListener(R.id.iv_dislike);
        TextView tvLabel = helper.getView(R.id.tv_label);
        if (!TextUtils.isEmpty(item.label)) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(item.label);
        } else {
            tvLabel.setVisibility(View.GONE);
        }
        ImageView ivAudioTag = helper.getView(R.id.iv_audio_tag);
        TextView bookInfo = helper.getView(R.id.tv_book_info);
        TextView tvBookIndex = helper.getView(R.id.tv_book_position);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_reading);

        // The reading icon is placed left of the reader text unless the text is exactly 新品上架. When
        // the text is empty, the compound drawables are left untouched.
        if (!TextUtils.isEmpty(item.counter_reader_desc)) {
            if ("新品上架".equals(item.counter_reader_desc)) {
                tvBookIndex.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvBookIndex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvBookIndex.setCompoundDrawablePadding(10);
            }
        }

        if (!TextUtils.isEmpty(item.item_kind)) {
            // The audio layout needs both kind "audio" and a non-null category_name. Otherwise the
            // entry falls through to the author · category · word-count line.
            if ("audio".equals(item.item_kind) && item.category_name != null) {
                ivAudioTag.setVisibility(View.VISIBLE);
                tvBookIndex.setText(item.counter_reader_desc == null ? "" : item.counter_reader_desc);
                bookInfo.setText(
                        "内容来自" + item.merchant_name + "·" + item.chapter_count + "集·" + item
                                .category_name + "");
            } else {
                ivAudioTag.setVisibility(View.GONE);
                tvBookIndex.setText(item.counter_reader_desc == null ? "" : item.counter_reader_desc);
                bookInfo.setText(
                        item.author + "·" + item
                                .category_name + "·" + number);
            }
        } else {
            ivAudioTag.setVisibility(View.GONE);
            tvBookIndex.setText(item.counter_reader_desc == null ? "" : item.counter_reader_desc);
            bookInfo.setText(
                    item.author + "·" + item
                            .category_name + "·" + number);
        }
        // Every showType hides the dislike button; only RANKING_BOOK_FORTH can show a rank badge.
        if (showType == RANKING_BOOK_FORTH) {
            helper.setVisible(R.id.iv_dislike, false);
            helper.setVisible(R.id.iv_rank_pos, true);
            // Layout positions count from 0, so row 0 gets no badge, row 1 gets the second-place
            // image, row 2 gets the third, and later rows hide it.
            if (helper.getLayoutPosition() == 1) {
                helper.setImageResource(R.id.iv_rank_pos, R.drawable.collection_second);
            } else if (helper.getLayoutPosition() == 2) {
                helper.setImageResource(R.id.iv_rank_pos, R.drawable.collection_third);
            } else {
                helper.setVisible(R.id.iv_rank_pos, false);
            }
        } else if (showType == RANKING_BOOK_LIST) {
            helper.setVisible(R.id.iv_dislike, false);
            helper.setVisible(R.id.iv_rank_pos, false);
        } else {
            helper.setVisible(R.id.iv_dislike, false);
            helper.setVisible(R.id.iv_rank_pos, false);
        }
    }


    /**
     * Called on the executor thread and uses the adapter's context.
     */
    private void reportRecShow(String eventParamString) {
        ReportUtil.reportEvent(context, eventParamString);
    }
}
