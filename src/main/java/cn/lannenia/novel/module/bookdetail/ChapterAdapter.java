/*
 * Supplies rows for a chapter list. Each row shows a chapter name, and the row at selectedIndex is
 * highlighted. A trailing icon appears on rows whose unlock value is not 1. Rows are recycled
 * through a ViewHolder kept as the view tag, so getView reapplies every styled property on each
 * call. The list and the selected index are fixed at construction, and a null list gives zero
 * rows.
 */
package cn.lannenia.novel.module.bookdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import java.util.List;

public class ChapterAdapter extends BaseAdapter {
    /**
     * Stored as given; null counts as an empty list.
     */
    private List<ChapterListBean.ChapterBean> chapters;
    private Context context;
    /**
     * The row to highlight; a value outside the list range highlights no row.
     */
    private int selectedIndex;

    public ChapterAdapter(Context context, List<ChapterListBean.ChapterBean> chapterLists, int selectedIndex){
        this.selectedIndex = selectedIndex;
        this.chapters = chapterLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters == null ? null : chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the list's layout params are not applied to the row
            // root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_read_toc_list, null, false);
            viewHolder.tocItem = (TextView) convertView.findViewById(R.id.tvTocItem);
            viewHolder.chapterCount = (TextView) convertView.findViewById(R.id.tv_chapter_count);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.order = (TextView) convertView.findViewById(R.id.tv_order);
            viewHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrorw);
            convertView.setBackground(context.getResources().getDrawable(R.color.white));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Colors and visibilities are reset on every bind because a recycled row may still carry
        // the state of another position.
        viewHolder.tocItem.setTextColor(context.getResources().getColor(R.color.gray_text_b2aca8));
        viewHolder.chapterCount.setTextColor(context.getResources().getColor(R.color.text_color));
        viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_color));
        viewHolder.headLayout.setVisibility(View.GONE);
        viewHolder.order.setVisibility(View.GONE);
        viewHolder.tocItem.setText(chapters.get(position).chapter_name);
        // For the selected row only, the red color replaces the gray set above.
        if (selectedIndex == position) {
            viewHolder.tocItem.setTextColor(context.getResources().getColor(R.color.red_text_ff465f));
        } else {
            viewHolder.tocItem.setTextColor(context.getResources().getColor(R.color.gray_text_b2aca8));
        }

        // 根据 unlock 设置锁状态
        if(chapters.get(position).unlock == 1){
            // Only exactly 1 hides the icon; 0 and every other value show it.
            viewHolder.arrowIcon.setVisibility(View.GONE);
        }else {
            viewHolder.arrowIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView chapterCount;
        TextView order;
        TextView title;
        TextView tocItem;
        RelativeLayout headLayout;
        ImageView arrowIcon;
    }
}
