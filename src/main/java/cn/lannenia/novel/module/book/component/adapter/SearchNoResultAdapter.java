/*
 * Binds the recommended books shown when a search finds nothing. Each row gets a rounded cover, a
 * brief with its whitespace stripped, a shelf button styled by whether the book is already
 * shelved, an optional label, and a meta line that differs for audio items. When a row attaches to
 * the window, the adapter logs view statistics and reports a show event once per bean. That
 * tracking reads its own list and source, which setRecommendData supplies apart from the
 * constructor's list, so nothing is tracked until it is called.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：搜索recyclerview
 */
public class SearchNoResultAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {

    /**
     * Adapter positions of attached holders index this list directly, and it stays null until
     * setRecommendData runs, which turns tracking off.
     */
    private List<ShelfRecommentBean.ShelfRecommentBeans> recommendBeans;
    private String statSource;
    private Context context;

    public SearchNoResultAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> beans) {
        super(R.layout.search_page_recommend_item, beans);
        this.context = context;
    }

    /**
     * Every view's text, visibility and drawable is set on each call because holders are recycled
     * and would otherwise keep another book's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShelfRecommentBean.ShelfRecommentBeans beans) {
        CustomETImageView imageView = holder.getView(R.id.cover);
        imageView.setImageShape(ETImageView.ImageShape.ROUNDED);
        imageView.setRoundRadius(8);
        String wordStr = "";
        // Integer division truncates the count into units, so 25000 gives "2万字", 1500 gives "1千字"
        // and 999 gives "999字". The last test holds for anything that reaches it, negatives
        // included, so wordStr is always set.
        if (beans.word_count >= 10000) {
            wordStr = (beans.word_count / 10000) + "万字";
        } else if (beans.word_count >= 1000) {
            wordStr = (beans.word_count / 1000) + "千字";
        } else if (beans.word_count < 1000) {
            wordStr = beans.word_count + "字";
        }
        imageView.loadImage(beans.cover, R.drawable.default_item_book_cover);
        // All whitespace is removed, so "a b\nc" becomes "abc". A null or empty brief passes
        // through unchanged.
        String brief = beans.brief != null && !beans.brief.equals("") ?
                Pattern.compile("\\s*|\t|\r|\n").matcher(beans.brief).replaceAll("") : beans.brief;
        holder.setText(R.id.name, beans.item_title).setText(R.id.brief, brief);
        // The tag and the child-click registration let the adapter's item-child click listener
        // receive taps on the shelf button and tell them apart.
        holder.setTag(R.id.shelf_add, "addshelf");
        holder.addOnClickListener(R.id.shelf_add);
        Drawable shelf = null;
        TextView view = holder.getView(R.id.shelf_add);
        // Shelved books get the theme colour and the has-shelf icon, and other books get the plain
        // colour and icon, drawn above the text.
        if (beans.inshelf) {
            view.setTextColor(context.getResources().getColor(R.color.app_theme));
            shelf = context.getResources().getDrawable(R.drawable.ic_book_detail_has_shelf_new);
        } else {
            view.setTextColor(context.getResources().getColor(R.color.comment_text_color));
            shelf = context.getResources().getDrawable(R.drawable.ic_book_detail_shelf_new);
        }
        view.setCompoundDrawablesWithIntrinsicBounds(null, shelf, null, null);

        TextView isFined = holder.getView(R.id.is_fined);
        if (!TextUtils.isEmpty(beans.label)) {
            isFined.setVisibility(View.VISIBLE);
            isFined.setText(beans.label);
        } else {
            isFined.setVisibility(View.GONE);
        }
        //adapter添加音频icon标识
        ImageView bookTypeImg = holder.getView(R.id.book_type_image);
        //adapter添加观看量显示
        TextView content_count = holder.getView(R.id.content_count);
        //adapter添加音频显示更新集至
        TextView author = holder.getView(R.id.author);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_recommend_page_view);
        // The page-view icon is drawn only when the description is non-empty and is not the
        // literal 新品上架; otherwise the icon is cleared.
        if (!TextUtils.isEmpty(beans.counter_reader_desc) && !"新品上架".equals(beans.counter_reader_desc)) {
            content_count.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            content_count.setCompoundDrawablePadding(10);
        } else {
            content_count.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (!TextUtils.isEmpty(beans.item_kind)) {
            // The audio layout also needs a non-null category_name, so an audio item without one
            // falls through to the book layout. Audio rows read like "内容来自X·30集·Y" (merchant,
            // episode count, category), while book rows join author, category and wordStr.
            if ("audio".equals(beans.item_kind) && beans.category_name != null) {
                bookTypeImg.setVisibility(View.VISIBLE);
                String counter_reader_desc = beans.counter_reader_desc;
                if (counter_reader_desc == null) {
                    counter_reader_desc = "";
                }
                content_count.setText(counter_reader_desc);
                author.setText("内容来自" + beans.merchant_name + "·" + beans.chapter_count + "集·" + beans.category_name);
            } else {
                bookTypeImg.setVisibility(View.GONE);
                String counter_reader_desc = beans.counter_reader_desc;
                if (counter_reader_desc == null) {
                    counter_reader_desc = "";
                }
                content_count.setText(counter_reader_desc);
                author.setText(beans.author + "·" + beans.category_name + "·" + wordStr);
            }
        } else {
            bookTypeImg.setVisibility(View.GONE);
            String counter_reader_desc = beans.counter_reader_desc;
            if (counter_reader_desc == null) {
                counter_reader_desc = "";
            }
            content_count.setText(counter_reader_desc);
            author.setText(beans.author + "·" + beans.category_name + "·" + wordStr);
        }
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition can return -1 or a position beyond the tracking list, hence the range
        // check before indexing.
        final int position = holder.getAdapterPosition();
        if (recommendBeans != null && position < recommendBeans.size() && position >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans beans = recommendBeans.get(position);
            // A view is logged on every attach, with a module path built from the position, so
            // position 3 gives "-1.2.3". %1s only sets a minimum width of one, so the id text goes
            // in as it is, without quotes. Exceptions are printed and swallowed, so tracking never
            // interrupts the attach.
            try {
                JSONObject params_shelf = new JSONObject();
                params_shelf.put("project", "wlnovel");
                params_shelf.put("table", beans.item_kind);
                params_shelf.put("id", beans.item_id);
                params_shelf.put("md", "70007");
                StatisticTracker.trackViewWithModel(statSource,
                        beans.item_id == null ? "" : beans.item_id,
                        "-1.2." + position,
                        String.format("{\"novel_id\":%1s}", beans.item_id),
                        params_shelf.toString());
                StatisticTracker.trackView(statSource, "-1009", "", String.format("{\"novel_id\":%1s}", beans.item_id + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The show event is reported at most once per bean. The flag is set just before
            // sending, so scrolling away and back does not resend it. It is set only when the JSON
            // was built without an exception.
            if (beans.postToServer == false) {
                JSONObject _json = new JSONObject();
                String jsonSr = "";
                try {
                    _json.put("item_id", beans.item_id);
                    _json.put("rec_id", beans.rec_id == null ? "" : beans.rec_id);
                    _json.put("type", "rec_show");
                    _json.put("scene_type", "search_miss");
                    _json.put("author", beans.author == null ? "" : beans.author);
                    jsonSr = _json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(jsonSr)) {
                    recommendBeans.get(position).postToServer = true;
                    sendStatistic(jsonSr);
                }
            }
        }
    }

    /**
     * Stores the list and source that attach tracking reads. New bean objects start with
     * postToServer false, so their show events are sent again.
     */
    public void setRecommendData(List<ShelfRecommentBean.ShelfRecommentBeans> beans, String source, String pageNo) {
        this.recommendBeans = beans;
        this.statSource = source;
    }

    /**
     * Hands the JSON to RecommendApi2.reportEvent with this adapter's context.
     */
    private void sendStatistic(String json) {
        RecommendApi2.reportEvent(context, json);
    }

}
