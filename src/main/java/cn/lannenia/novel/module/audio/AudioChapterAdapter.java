/*
 * Turns a list of audio chapters into list rows, showing each chapter's name and a marker for
 * locked chapters. Rows reuse recycled views through a holder stored in the view tag, so every
 * bind resets colors and visibility rather than relying on what a recycled row already shows.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;

import java.util.List;

public class AudioChapterAdapter extends BaseAdapter {

    private List<AudioBookChapterBean> chapters;
    private Context context;

    public AudioChapterAdapter(Context context, List<AudioBookChapterBean> chapterLists) {
        this.chapters = chapterLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getView for a row when no chapters
        // were given.
        return null == chapters ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return null == chapters ? null : chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than the chapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating and looking up child views happens only when no recycled row is offered; the
        // holder is kept as the tag so later binds skip findViewById.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_read_toc_list,
                    null, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvTocItem);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_chapter_count);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrorw);
            convertView.setBackground(context.getResources().getDrawable(R.color.white));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setTextColor(context.getResources()
                .getColor(R.color.gray_text_b2aca8));
        viewHolder.countView.setTextColor(context.getResources()
                .getColor(R.color.text_color));
        viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color));
        // Colors and header visibility are set on every bind because a recycled row keeps whatever
        // an earlier use left; the header part is always hidden here.
        viewHolder.headLayout.setVisibility(View.GONE);
        viewHolder.nameView.setText(chapters.get(position).name);
        // Both branches are needed: without the GONE branch, an unlocked chapter could keep the
        // marker left by a locked one in a recycled row.
        if (chapters.get(position).isLock) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        TextView titleView;
        TextView countView;
        RelativeLayout headLayout;
        ImageView arrowView;
    }
}
