/*
 * Binds search results as either author rows or book rows, with the search keyword highlighted in
 * titles and author names through highlightKeyword. Book rows get a rounded cover, a word count
 * scaled to 万 or 千, a status line with an optional hot icon, audiobook details for the "audiobook"
 * type, and an add-to-shelf button whose tap goes through the base adapter's child-click
 * mechanism. setKeyword must be called before book rows bind, and setResults before rows attach,
 * because onViewAttachedToWindow reads results and md to send view events to StatisticTracker.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SearchAdapter extends BaseQuickAdapter<SearchResultV2Bean.SearchResultBean, BaseViewHolder> {

    private Context context;
    /**
     * Kept apart from the adapter's own data; statistics look beans up here by adapter position,
     * so it must be in the same order.
     */
    private List<SearchResultV2Bean.SearchResultBean> results;
    private String md;
    private String keyword;

    public SearchAdapter(Context context, List<SearchResultV2Bean.SearchResultBean> list) {
        super(R.layout.search_list_item, list);
        this.context = context;
    }

    public void setKeyword(String key) {
        this.keyword = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultV2Bean.SearchResultBean searchResultBean) {
        LinearLayout search_list_item_author = helper.getView(R.id.search_list_item_author);
        LinearLayout search_list_item_book = helper.getView(R.id.search_list_item_book);
        // search_item_type must be non-null; "author" shows only the author block, and any other
        // value shows the book block.
        if (searchResultBean.search_item_type.equals("author")) {
            search_list_item_book.setVisibility(View.GONE);
            search_list_item_author.setVisibility(View.VISIBLE);
            helper.setText(R.id.search_list_item_author_author_txt, searchResultBean.name);
        } else {
            search_list_item_book.setVisibility(View.VISIBLE);
            search_list_item_author.setVisibility(View.GONE);
            CustomETImageView search_list_item_author_head_img = helper.getView(R.id.search_list_item_cover_img);
            search_list_item_author_head_img.setShape(ETImageView.ImageShape.ROUNDED);
            search_list_item_author_head_img.setCornerRadius(8);
            String wordCount;
            // Integer division drops the remainder: 25300 gives "2万字", 3500 gives "3千字", 800 gives
            // "800字".
            if (searchResultBean.word_count >= 10000) {
                wordCount = searchResultBean.word_count / 10000 + "万字";
            } else if (searchResultBean.word_count >= 1000) {
                wordCount = searchResultBean.word_count / 1000 + "千字";
            } else if (searchResultBean.word_count < 1000) {
                wordCount = searchResultBean.word_count + "字";
            } else {
                wordCount = "";
            }
            search_list_item_author_head_img.setImageUrl(searchResultBean.cover, R.drawable.book_default);
            ImageView audio_label_img = helper.getView(R.id.audio_label_img);
            TextView search_list_item_status_text = helper.getView(R.id.search_list_item_status_text);
            TextView search_list_item_info_text = helper.getView(R.id.search_list_item_info_text);
            Drawable drawable = context.getResources().getDrawable(R.drawable.hot_ico);
            // The hot icon is shown for any non-empty description except "新品上架". An empty
            // description shows no icon.
            if (!TextUtils.isEmpty(searchResultBean.counter_reader_desc)) {
                if (!"新品上架".equals(searchResultBean.counter_reader_desc)) {
                    search_list_item_status_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    search_list_item_status_text.setCompoundDrawablePadding(10);
                } else {
                    search_list_item_status_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                search_list_item_status_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // An empty type is shown like an ordinary book, with no audio label.
            if (TextUtils.isEmpty(searchResultBean.search_item_type)) {
                audio_label_img.setVisibility(View.GONE);
                String searTopic = searchResultBean.counter_reader_desc == null ? "" : searchResultBean.counter_reader_desc;
                search_list_item_status_text.setText(searTopic);
                String info = searchResultBean.author;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The author and keyword must both be non-null for highlightKeyword.
                SpannableString authorSS = highlightKeyword(context.getResources().getColor(R.color.text_color_ff0000), info, keyword);
                builder.append(authorSS).append("·" + searchResultBean.category + "·" + wordCount);
                search_list_item_info_text.setText(builder);
            } else {
                // Audiobooks with a category show the audio label and "内容来自" (content from) with
                // the merchant, the episode count such as "20集", and the category; audiobooks
                // without a category use the plain book layout below.
                if ("audiobook".equals(searchResultBean.search_item_type) && searchResultBean.category != null) {
                    audio_label_img.setVisibility(View.VISIBLE);
                    String searTopic = searchResultBean.counter_reader_desc == null ? "" : searchResultBean.counter_reader_desc;
                    search_list_item_status_text.setText(searTopic);
                    String source = "内容来自" + searchResultBean.merchant_name + "·" + searchResultBean.chapter_count + "集·" + searchResultBean.category;
                    search_list_item_info_text.setText(source);
                } else {
                    audio_label_img.setVisibility(View.GONE);
                    String searTopic = searchResultBean.counter_reader_desc == null ? "" : searchResultBean.counter_reader_desc;
                    search_list_item_status_text.setText(searTopic);
                    String info = searchResultBean.author;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString authorSS = highlightKeyword(context.getResources().getColor(R.color.text_color_ff0000), info, keyword);
                    builder.append(authorSS).append("·" + searchResultBean.category + "·" + wordCount);
                    search_list_item_info_text.setText(builder);
                }
            }

            TextView search_list_item_title_text = helper.getView(R.id.search_list_item_title_text);
            search_list_item_title_text.setText(searchResultBean.name);
            // The highlighted name replaces the plain text set just above.
            SpannableString nameSS = highlightKeyword(context.getResources().getColor(R.color.text_color_ff0000), searchResultBean.name, keyword);
            search_list_item_title_text.setText(nameSS);
            // Registering the view sends a tap on it to the base adapter's item-child click
            // listener; the tag "addshelf" is attached to the same view.
            helper.setTag(R.id.search_list_item_add_shelf_txt, "addshelf");
            helper.addOnClickListener(R.id.search_list_item_add_shelf_txt);
            helper.setText(R.id.search_list_item_introduce_txt, searchResultBean.brief);
            TextView search_list_item_add_shelf_txt = helper.getView(R.id.search_list_item_add_shelf_txt);
            Drawable shelfDrawable;
            // Books already on the shelf get grey text and the "added" icon, others the "add"
            // icon, both drawn above the label.
            if (searchResultBean.inshelf) {
                search_list_item_add_shelf_txt.setTextColor(context.getResources().getColor(R.color.text_color_858585));
                shelfDrawable = context.getResources().getDrawable(R.drawable.book_item_added);
            } else {
                search_list_item_add_shelf_txt.setTextColor(context.getResources().getColor(R.color.text_color_ff034));
                shelfDrawable = context.getResources().getDrawable(R.drawable.book_item_add);
            }
            search_list_item_add_shelf_txt.setCompoundDrawablesWithIntrinsicBounds(null, shelfDrawable, null, null);
        }
    }

    /**
     * @param color   需要高亮颜色
     * @param source  原字符串
     * @param keyword 查询关键字
     * @return 高亮所有用户查询的字段
     */
    public static SpannableString highlightKeyword(int color, String source, String keyword) {
        // Matching runs on lowercased copies while spans go onto the original source at the same
        // offsets, so the highlight ignores case; "Dragon King" with "king" colors characters 7 to
        // 11. Both arguments must be non-null.
        String temp = source.toLowerCase();
        keyword = keyword.toLowerCase();
        // Pattern.quote makes the keyword match literally, so characters such as "." or "+" typed
        // by the user are not read as regex syntax.
        String pattern = Pattern.quote(keyword + "");
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(temp);
        SpannableString sps = new SpannableString(source);
        // 通过正则查找需要高亮的关键字的所有位置---每处关键字都高亮---
        while (m.find()) {
            int si = m.start();
            int ei = m.end();
            sps.setSpan(new ForegroundColorSpan(color), si, ei,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sps;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs each time a row comes into view, so one result can be tracked many times; positions
        // outside results are ignored.
        int index = holder.getAdapterPosition();
        if (results != null && index < results.size() && index >= 0) {
            SearchResultV2Bean.SearchResultBean bean = results.get(index);
            // An author result at position 0 is tracked with the fixed id "-1008" and no position;
            // every other row sends its id, the position "-1.1." plus the index, and an extra JSON
            // of project, type, id and md.
            if (index == 0) {
                if ("author".equals(bean.search_item_type)) {
                    StatisticTracker.trackViewWithModel(md, "-1008", "", "", "");
                } else {
                    try {
                        JSONObject extraJson = new JSONObject();
                        extraJson.put("project", "wlnovel");
                        extraJson.put("table", bean.search_item_type);
                        extraJson.put("id", bean.id);
                        extraJson.put("md", md);
                        StatisticTracker.trackViewWithModel(md, "" + bean.id, "-1.1." + index, String.format("{\"novel_id\":%1s}", bean.id + ""), (extraJson.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    JSONObject extraJson = new JSONObject();
                    extraJson.put("project", "wlnovel");
                    extraJson.put("table", bean.search_item_type);
                    extraJson.put("id", bean.id);
                    extraJson.put("md", md);
                    StatisticTracker.trackViewWithModel(md, "" + bean.id, "-1.1." + index, String.format("{\"novel_id\":%1s}", bean.id + ""), (extraJson.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every attached row also sends a second view event with the id "-1009" and the
            // result's id, whatever its type.
            StatisticTracker.trackView(md, "-1009", "", String.format("{\"novel_id\":%1s}", bean.id + ""));
        }
    }

    /**
     * Only results and md are kept; scene_type is not stored.
     */
    public void setResults(List<SearchResultV2Bean.SearchResultBean> results, String md, String scene_type) {
        this.results = results;
        this.md = md;
    }
}
