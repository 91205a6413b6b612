/*
 * Binds search results, where each row is either an author header or a book row, and logs an
 * impression when a row is attached. Book rows highlight the keyword set through setKeyword in the
 * title and, for ebooks, in the author name, by way of highlightKeyword. Other non-author rows
 * show the merchant name and episode count with an audio icon instead. Impression logging reads
 * the list stored by setSearchData, not the adapter's own data, and sends the statistic id given
 * there as the md value.
 */
package cn.lannenia.novel.module.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultV2Bean.SearchResultBean, BaseViewHolder> {

    private String source;
    private String statisticId;
    private List<SearchResultV2Bean.SearchResultBean> items;
    private Context context;
    /**
     * The keyword must be set before book rows bind, because highlightKeyword lowercases it.
     */
    private String keyword;

    public SearchResultAdapter(Context context, List<SearchResultV2Bean.SearchResultBean> items) {
        super(R.layout.base_search_item, items);
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultV2Bean.SearchResultBean item) {
        LinearLayout llHead = (LinearLayout) baseViewHolder.getView(R.id.ll_head);
        LinearLayout llBottom = (LinearLayout) baseViewHolder.getView(R.id.ll_bottom);
        // search_item_type is called on directly, so every item must carry a type. Author rows
        // show only the head block with the author name.
        if (item.search_item_type.equals("author")) {
            llBottom.setVisibility(View.GONE);
            llHead.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_author_head, item.name);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            llHead.setVisibility(View.GONE);
            String word = "";
            CustomETImageView img_book = (CustomETImageView) baseViewHolder.getView(R.id.img_book);
            img_book.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
            img_book.setCornerRadius(8);
            // Uses the same unit rule as the recommendation rows: 12000 becomes "1万字  " and 1500
            // becomes "1千字  ".
            if (item.word_count >= 10000) {
                word = item.word_count / 10000 + "万字" + "  ";
            } else if (item.word_count >= 1000) {
                word = item.word_count / 1000 + "千字" + "  ";
            } else if (item.word_count < 1000) {
                word = item.word_count + "字" + "  ";
            }

            img_book.loadImage(item.cover, R.mipmap.img_book_default);
            String wanBen = "";
            // Only the exact value "Y" counts as finished. An empty or null value, or any other
            // value, shows the ongoing label.
            if (!TextUtils.isEmpty(item.complete_status) && "Y".equals(item.complete_status)) {
                wanBen = "已完结";
            } else {
                wanBen = "连载中";
            }
            ImageView img_audio = (ImageView) baseViewHolder.getView(R.id.iv_audio);
            TextView tvAuthor = (TextView) baseViewHolder.getView(R.id.tv_author);
            // Only ebook rows get the keyword highlight in the author line, colored with
            // text_color_f03040. Every other type shows the merchant name and chapter count, with
            // the audio icon made visible.
            if (item.search_item_type.equals("ebook")) {
                img_audio.setVisibility(View.GONE);
                String authorStr = item.author;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(highlightKeyword(context.getResources().getColor(R.color.text_color_f03040), authorStr, keyword)).append("  " + word + "  " + item.category + "  " + wanBen);
                tvAuthor.setText(ssb);
            } else {
                img_audio.setVisibility(View.VISIBLE);
                tvAuthor.setText("内容来" + item.merchant_name + "   有声   " + item.chapter_count + "集");
            }
            TextView tvBookName = (TextView) baseViewHolder.getView(R.id.tv_book_name);
            tvBookName.setText(item.name);
            tvBookName.setText(highlightKeyword(context.getResources().getColor(R.color.text_color_f03040), item.name, keyword));
            baseViewHolder
                    .setText(R.id.tv_content, item.brief)
                    .setGone(R.id.iv_delete, false);
        }
    }

    public void setSearchData(List<SearchResultV2Bean.SearchResultBean> items, String statisticId, String source) {
        this.items = items;
        this.statisticId = statisticId;
        this.source = source;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int adapterPosition = holder.getAdapterPosition();
        // Guards against -1 from getAdapterPosition and against a stored list shorter than the
        // shown one.
        if (items != null && adapterPosition < items.size() && adapterPosition >= 0) {
            SearchResultV2Bean.SearchResultBean resultBean = items.get(adapterPosition);
            // The first row is singled out. If it is an author header, the fixed target id "-1008"
            // is logged with empty position and payloads, the same id SearchResultClickListener
            // reports for author taps. In every other case, including a non-author first row, the
            // same book impression is logged with the "-1.1." prefix, so position 2 reports
            // "-1.1.2".
            if (adapterPosition == 0) {
                if ("author".equals(resultBean.search_item_type)) {
                    PeacockEventReporter.reportSimpleViewWithData(statisticId, "-1008", "", "", "");
                } else {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("project", "wlnovel");
                        jSONObject.put("table", resultBean.search_item_type);
                        jSONObject.put("id", resultBean.id);
                        jSONObject.put("md", statisticId);
                        PeacockEventReporter.reportSimpleViewWithData(statisticId, resultBean.id + "", "-1.1." + adapterPosition, String.format("{\"novel_id\":%1s}", resultBean.id + ""), jSONObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("project", "wlnovel");
                    jSONObject.put("table", resultBean.search_item_type);
                    jSONObject.put("id", resultBean.id);
                    jSONObject.put("md", statisticId);
                    PeacockEventReporter.reportSimpleViewWithData(statisticId, resultBean.id + "", "-1.1." + adapterPosition, String.format("{\"novel_id\":%1s}", resultBean.id + ""), jSONObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文字高亮
     *
     * @param color       高亮颜色
     * @param orginalStr  原始字符串
     * @param targetWords 高亮的单词
     */
    public static SpannableString highlightKeyword(int color, String orginalStr, String targetWords) {
        String lowerCaseText = orginalStr.toLowerCase(); // 忽略大小写
        // Both strings are lowercased, and the keyword is quoted so characters such as . or *
        // match literally, which means orginalStr and targetWords must both be non-null. Spans go
        // at the match offsets in the original string: "Dragon dragon" with keyword "DRAG" colors
        // [0,4) and [7,11). find resumes after each match, so overlapping hits are not all
        // colored: "aaa" with "aa" colors only [0,2).
        Matcher m = Pattern.compile(Pattern.quote(targetWords.toLowerCase())).matcher(lowerCaseText);
        SpannableString spannableText = new SpannableString(orginalStr); // 这里需要使用原字符串
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableText;
    }
}
