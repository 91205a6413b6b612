/*
 * Renders bookshelf cells, each with a cover, name, reading progress, privacy and audio marks, a
 * selection icon in edit mode, and at most one status flag chosen by priority. A bean marked
 * isDefault becomes a placeholder cell with a fixed cover and caption, and it is hidden entirely
 * while editing. Each bind also queues a view-tracking task on a single background thread. That
 * task reads the list and source stored by setShelfData rather than the adapter data.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 类描述：书架数据渲染
 */
public class ShelfAdapter extends BaseQuickAdapter<ShelfBean, BaseViewHolder> {

    /**
     * Cached from the constructor's context for the drawable lookups in convert.
     */
    private final Resources resources;
    /**
     * Read by position from the executor thread; while it is null, binds log nothing.
     */
    private List<ShelfBean> shelfBeans;
    private String statSource;
    /**
     * The single thread runs tracking tasks one at a time, in bind order, off the UI thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();//异步执行统计任务
    private Context context;

    public ShelfAdapter(Context context, List<ShelfBean> data) {
        super(R.layout.shelf_item, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder holder, ShelfBean shelfBean) {
        LinearLayout llContainer = holder.getView(R.id.shelf_item_ll);
        TextView name = holder.getView(R.id.name);
        if (!TextUtils.isEmpty(shelfBean.book_name)) {
            name.setText(shelfBean.book_name);
        } else {
            name.setText("");
        }
        // 添加更新标识
        View updatingView = holder.getView(R.id.updating_iv);
        // The update marks are hidden on every bind, and only the renew branch below shows them
        // again, so recycled cells never keep a stale mark.
        updatingView.setVisibility(View.GONE);
        TextView strUpdateView = holder.getView(R.id.book_cate);
        strUpdateView.setVisibility(View.GONE);

        TextView unReadCountView = holder.getView(R.id.un_read_tips);
        String readStatus;
        // Progress reads as read/total: order 5 of 120 chapters gives "5章/120章", and order 0 gives
        // "未开始/120章". Every item_kind branch builds the same text.
        if (shelfBean.read_chapter_order == 0) {
            readStatus = "未开始/";
        } else {
            readStatus = shelfBean.read_chapter_order + "章/";
        }
        if (!TextUtils.isEmpty(shelfBean.item_kind)) {
            if (shelfBean.item_kind.equals("audio")) {
                unReadCountView.setText(readStatus + shelfBean.chapter_count + "章");
            } else {
                unReadCountView.setText(readStatus + shelfBean.chapter_count + "章");
            }
        } else {
            unReadCountView.setText(readStatus + shelfBean.chapter_count + "章");
        }
        ImageView ivFlag = holder.getView(R.id.iv_book_tag);
        CustomETImageView imageView = holder.getView(R.id.shelf_cover);
        imageView.setPadding(3, 3, 5, 5);
        imageView.setImageShape(ETImageView.ImageShape.ROUNDED);
        imageView.setRoundRadius(8);
        ImageView edit = holder.getView(R.id.edit);
        // The placeholder overwrites the name with a fixed caption but makes the name invisible.
        // INVISIBLE rather than GONE keeps the space of the name and progress views in the layout.
        if (shelfBean.isDefault) {
            imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_shelf_default));
            holder.setText(R.id.name, "发现更多小说");
            name.setVisibility(View.INVISIBLE);
            ivFlag.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            unReadCountView.setVisibility(View.INVISIBLE);
        } else {
            name.setVisibility(View.VISIBLE);
            imageView.loadImage(shelfBean.cover, R.drawable.default_item_book_cover);
            edit.setVisibility(shelfBean.isEdit ? View.VISIBLE : View.GONE);
            unReadCountView.setVisibility(View.VISIBLE);
        }

        // A placeholder in edit mode hides its whole container, so only real books appear while
        // editing.
        if (shelfBean.isDefault && shelfBean.isEdit) {
            llContainer.setVisibility(View.GONE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
        }

        // The selection icon is set for every cell, but it can be seen only when the edit view
        // above is visible.
        if (shelfBean.isSelect) {
            edit.setImageResource(R.drawable.selected);
        } else {
            edit.setImageResource(R.drawable.select_normal);
        }
        ImageView isPrivate = holder.getView(R.id.is_private);
        if (shelfBean.private_status) {
            isPrivate.setVisibility(View.VISIBLE);
        } else {
            isPrivate.setVisibility(View.GONE);
        }
        // The flags are exclusive and checked in priority order: update, recommended add, bought,
        // then free==1 with the VIP mark. Every branch sets ivFlag's visibility, so this chain has
        // the final say, even for the placeholder hidden earlier.
        if (shelfBean.renew == 1) { // renew为1标识当前书有更新
            ivFlag.setVisibility(View.GONE);
            // 更新标识显示
            updatingView.setVisibility(View.VISIBLE);
            strUpdateView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(shelfBean.add_mode) && shelfBean.add_mode.equals("recommend")) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageDrawable(resources.getDrawable(R.drawable.ic_recommend_book_tag_label));
        } else if (shelfBean.has_buy == 1) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageDrawable(resources.getDrawable(R.drawable.ic_has_buy));
        } else if (shelfBean.free == 1) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageDrawable(resources.getDrawable(R.drawable.ic_vip_book_mark));
        } else {
            ivFlag.setVisibility(View.GONE);
        }
        ImageView voiceTag = holder.getView(R.id.book_type_image);
        if (!TextUtils.isEmpty(shelfBean.item_kind)) {
            if ("audio".equals(shelfBean.item_kind)) {
                voiceTag.setVisibility(View.VISIBLE);
            } else {
                voiceTag.setVisibility(View.GONE);
            }
        } else {
            voiceTag.setVisibility(View.GONE);
        }
        // Long presses on the cover reach the adapter's item-child long-click listener.
        holder.addOnLongClickListener(R.id.shelf_cover);
    }

    /**
     * The base class does the binding. The tracking task captures the position at bind time and
     * checks it again against shelfBeans on the executor, because that list may be null or shorter
     * when the task runs.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (shelfBeans != null && position < shelfBeans.size() && position >= 0) {
                    ShelfBean bean = shelfBeans.get(position);
                    try {
                        JSONObject params_shelf = new JSONObject();
                        params_shelf.put("project", "wlnovel");
                        params_shelf.put("table", bean.item_kind);
                        params_shelf.put("id", bean.book_id);
                        params_shelf.put("md", "70004");
                        // The module path is "-1." plus the position, so position 0 gives "-1.0".
                        // A numeric book_id goes in unquoted, so 123 gives {"novel_id":123}; other ids are quoted.
                        StatisticTracker.trackViewWithModel(
                                statSource,
                                bean.book_id == null ? "" : bean.book_id,
                                "-1." + position,
                                String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(bean.book_id)),
                                params_shelf.toString());

                    } catch (Exception e) {
                        // A failure while building or sending the event is printed and dropped, so
                        // one bad bean does not stop later tasks.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Stores a reference, not a copy, which tracking tasks read later on the executor thread;
     * binds log nothing until this is called.
     */
    public void setShelfData(ArrayList<ShelfBean> beans, String statSource) {
        this.shelfBeans = beans;
        this.statSource = statSource;
    }
}
