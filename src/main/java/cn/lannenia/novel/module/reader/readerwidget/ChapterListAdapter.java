/*
 * Binds table-of-contents rows for a book, styling each row from the night-mode setting, which is
 * read again on every bind. The row holding the current first chapter also shows a header with the
 * book name, the chapter count and an order toggle. OrderToggleListener flips reverseOrder,
 * reverses the shared chapters list in place and refreshes every row. Row taps go through
 * ChapterClickListener to the listener given at construction.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChapterListAdapter extends BaseQuickAdapter<ChapterListBean.ChapterBean, BaseViewHolder> {

    /**
     * This is the same list object given to super. That is why reversing it in place changes what
     * is displayed and which row counts as first.
     */
    List<ChapterListBean.ChapterBean> chapters;
    ChapterListView.OnChapterSelectListener listener;

    public ChapterListAdapter(Context context, List<ChapterListBean.ChapterBean> data,  ChapterListView.OnChapterSelectListener listener) {
        super(R.layout.item_book_read_toc_list, data);
        this.chapters = data;
        this.context = context;
        this.listener = listener;

    }

    private Context context;
    /**
     * Tracks whether the list is currently reversed. It only drives the toggle's label and icon;
     * the reversal itself happens on chapters.
     */
    boolean reverseOrder = false;
    /**
     * Refreshed from SettingsStore at the start of each convertItem call. updateOrderView reads it
     * afterwards.
     */
    private boolean nightMode = false;

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ChapterBean item) {
        convertItem(helper, item);
    }

    /**
     * Theme colors are applied first. The selected-state block below then overwrites tvTocItem's
     * color, so the selection color always wins for that view.
     */
    protected void convertItem(final BaseViewHolder helper, final ChapterListBean.ChapterBean item) {
        RelativeLayout rl_head = (RelativeLayout) helper.getView(R.id.rl_head);
        RelativeLayout rl_item = (RelativeLayout) helper.getView(R.id.rl_item);
        rl_item.setOnClickListener(new ChapterClickListener(this, item));
        TextView tvTocItem = (TextView) helper.getView(R.id.tvTocItem);
        TextView tv_chapter_count = (TextView) helper.getView(R.id.tv_chapter_count);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_order = (TextView) helper.getView(R.id.tv_order);
        ImageView iv_arrow = (ImageView) helper.getView(R.id.iv_arrorw);
        nightMode = SettingsStore.getInstance(context).isNight();
        if (nightMode) {
            tvTocItem.setTextColor(context.getResources().getColor(R.color.text_color_6e6e6e));
            tv_chapter_count.setTextColor(context.getResources().getColor(R.color.text_color_787878));
            tv_title.setTextColor(context.getResources().getColor(R.color.text_color_787878));
            iv_arrow.setImageResource(R.mipmap.icon_lock_eve);
        } else {
            tvTocItem.setTextColor(context.getResources().getColor(R.color.text_color_454545));
            tv_chapter_count.setTextColor(context.getResources().getColor(R.color.text_color_b8b6af));
            tv_title.setTextColor(context.getResources().getColor(R.color.text_color_111111));
            iv_arrow.setImageResource(R.mipmap.icon_lock_light);
        }

        // The header shows only on rows whose mask_chapter_id equals that of the list's current
        // first item. After a reversal, this is the former last chapter. With 120 chapters the
        // count reads "共120章".
        if (item.mask_chapter_id.equals(chapters.get(0).mask_chapter_id)) {
            rl_head.setVisibility(View.VISIBLE);
            tv_title.setText(item.book_name);
            tv_chapter_count.setText("共" + chapters.size() + "章");
        } else {
            rl_head.setVisibility(View.GONE);
        }
        // The order label is rebuilt on every bind. The header gets a fresh toggle listener tied
        // to this row's tv_order.
        updateOrderView(tv_order);
        rl_head.setOnClickListener(new OrderToggleListener(this,tv_order));
        tvTocItem.setText(trimSpaces(item.chapter_name));
        //选中的状态
        if (item.isSelect()) {
            if (nightMode)
                tvTocItem.setTextColor(context.getResources().getColor(R.color.text_color_787878));
            else
                tvTocItem.setTextColor(context.getResources().getColor(R.color.text_color_111111));
            // Recycled row views keep their paint settings, so unselected rows must reset fake
            // bold explicitly.
            tvTocItem.getPaint().setFakeBoldText(true);//加粗
        } else {
            if (nightMode)
                tvTocItem.setTextColor(context.getResources().getColor(R.color.text_color_6e6e6e));
            else
                tvTocItem.setTextColor(context.getResources().getColor(R.color.text_color_454545));
            tvTocItem.getPaint().setFakeBoldText(false);
        }
        // The arrow is always hidden, so the lock icons set above are never visible.
        iv_arrow.setVisibility(View.GONE);
    }

    /**
     * Reversed order shows "逆序" with the order icon; otherwise the view shows "正序" with the
     * reverse-order icon. Night mode picks the night drawables and the 787878 text color. The
     * padding of 5 is in pixels.
     */
    void updateOrderView(TextView view) {
        if (reverseOrder) {
            if (nightMode) {
                view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_order_night), null, null, null);
                view.setCompoundDrawablePadding(5);
                view.setTextColor(context.getResources().getColor(R.color.text_color_787878));
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_order_sun), null, null, null);
                view.setCompoundDrawablePadding(5);
                view.setTextColor(context.getResources().getColor(R.color.text_color_111111));

            }
            view.setText("逆序");
        } else {
            if (nightMode) {
                view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_reverse_order_night), null, null, null);
                view.setCompoundDrawablePadding(5);
                view.setTextColor(context.getResources().getColor(R.color.text_color_787878));

            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_reverse_order_sun), null, null, null);
                view.setCompoundDrawablePadding(5);
                view.setTextColor(context.getResources().getColor(R.color.text_color_111111));
            }
            view.setText("正序");
        }
    }

    public static String trimSpaces(String IP) {  //去掉首尾空格
        if(IP!=null && !"".equals(IP)){
            IP = IP.replaceAll("^[\u3000  \\s]*", "");
            IP = IP.replaceAll("[\u3000  \\s]*$", "");
        }else {
            IP="";

        }
        return IP;
    }

}
