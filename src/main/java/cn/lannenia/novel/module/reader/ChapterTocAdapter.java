/*
 * Backs a ListView of a book's chapters. Each row shows a trimmed chapter name, coloured by
 * selection and by the night-mode setting, which is read from SettingsStore on every bind. The
 * first row also shows a header with the book name, the total chapter count and an order icon.
 * Clicking that header runs ChapterOrderClickListener, which reverses the chapters list and flips
 * the reversed flag this adapter reads when it draws the icon. setChapters swaps in a new list and
 * redraws.
 */
package cn.lannenia.novel.module.reader;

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

/**
 * 章节目录列表
 */
public class ChapterTocAdapter extends BaseAdapter {
    /**
     * Shared with ChapterOrderClickListener, which reverses it in place. When it is null the list
     * shows no rows.
     */
    List<ChapterListBean.ChapterBean> chapters;
    /**
     * True after an odd number of header clicks. It decides which order icon the header shows.
     */
    boolean reversed = false;
    /**
     * Refreshed from SettingsStore at each getView, so it holds the theme as of the latest bind.
     * ChapterOrderClickListener also reads it.
     */
    boolean nightMode = false;
    private Context context;

    public ChapterTocAdapter(Context context, List<ChapterListBean.ChapterBean> chapters) {
        this.chapters = chapters;
        this.context = context;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int i) {
        return chapters == null ? null : chapters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so the ids follow positions rather than chapters
        // once the list is reversed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChapterViewHolder holder = null;
        // Only a fresh row is inflated and its child views cached in a holder. A recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ChapterViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_read_toc_list, null, false);
            holder.tocItemView = (TextView) convertView.findViewById(R.id.tvTocItem);
            holder.chapterCountView = (TextView) convertView.findViewById(R.id.tv_chapter_count);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.orderIcon = (ImageView) convertView.findViewById(R.id.iv_order);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.arrowIcon = (ImageView)convertView.findViewById(R.id.iv_arrorw);
            convertView.setTag(holder);
        } else {
            holder = (ChapterViewHolder) convertView.getTag();
        }
        nightMode = SettingsStore.getInstance(context).isNight();
        if (nightMode) {
            convertView.setBackground(context.getResources().getDrawable(R.color.black));
            holder.tocItemView.setTextColor(context.getResources().getColor(R.color.sub_color4));
            holder.chapterCountView.setTextColor(context.getResources().getColor(R.color.sub_color4));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.sub_color4));
            holder.arrowIcon.setImageResource(R.mipmap.icon_lock_eve);
        } else {
            convertView.setBackground(context.getResources().getDrawable(R.color.gray_fffbf5));
            holder.tocItemView.setTextColor(context.getResources().getColor(R.color.gray_text_b2aca8));
            holder.chapterCountView.setTextColor(context.getResources().getColor(R.color.gray_text_b3b0ab));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.arrowIcon.setImageResource(R.mipmap.icon_lock_light);
        }
        // The header is tied to position 0, whichever chapter sits there. book_name is read from
        // the chapter currently first, and after a reverse that is the last chapter of the
        // original order.
        if (position == 0) {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(chapters.get(position).book_name);
            // A list of 120 chapters, for example, shows 共120章.
            holder.chapterCountView.setText("共" + chapters.size() + "章");
        } else {
            holder.headLayout.setVisibility(View.GONE);
        }

        // Reversed shows the zx icons and normal order shows the dx icons, matching what
        // ChapterOrderClickListener sets on a click.
        if (reversed) {
            if (nightMode)
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_zx_eve);
            else
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_zx_light);
        } else {
            if (nightMode)
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_dx_eve);
            else
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_dx_light);
        }

        // A new listener is attached on each bind so that it captures this row's holder. Only the
        // first row's header is visible, so only it can be clicked.
        holder.headLayout.setOnClickListener(new ChapterOrderClickListener(this,holder));
        holder.tocItemView.setText(cleanChapterName(chapters.get(position).chapter_name));
        // The colour set here overrides the tocItemView colour from the theme block above, so this
        // step must come after that block.
        if (chapters.get(position).isSelect()) {
            if (nightMode) {
                holder.tocItemView.setTextColor(context.getResources().getColor(R.color.text_color));
            } else {
                holder.tocItemView.setTextColor(context.getResources().getColor(R.color.text_color_333332));
            }
        } else {
            if (nightMode) {
                holder.tocItemView.setTextColor(context.getResources().getColor(R.color.sub_color4));
            } else {
                holder.tocItemView.setTextColor(context.getResources().getColor(R.color.text_color_a6a4a2));
            }
        }
        // The arrow icon set in the theme block is hidden on every row.
        holder.arrowIcon.setVisibility(View.GONE);
        return convertView;
    }

    public void setChapters(List<ChapterListBean.ChapterBean> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public static String cleanChapterName(String chapterName) {
        if (chapterName != null && !"".equals(chapterName)) {
            chapterName = chapterName.replaceAll("^[　 \\s]*", "");
            chapterName = chapterName.replaceAll("[　 \\s]*$", "");
        } else {
            chapterName = "";
        }
        return chapterName;
    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    class ChapterViewHolder {
        TextView tocItemView;
        TextView chapterCountView;
        TextView titleView;
        ImageView orderIcon;
        RelativeLayout headLayout;
        ImageView arrowIcon;
    }
}
