/*
 * Toggles the order of the chapter table of contents when its header is clicked. It flips the
 * adapter's reversed flag, sets the order icon for the new state and the current night mode,
 * reverses the shared chapter list in place and tells the adapter to redraw.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.R;

import java.util.Collections;

class ChapterOrderClickListener implements View.OnClickListener{
    final ChapterTocAdapter adapter;
    final ChapterTocAdapter.ChapterViewHolder holder;
    ChapterOrderClickListener(ChapterTocAdapter chapterTocAdapter, ChapterTocAdapter.ChapterViewHolder chapterViewHolder) {
        this.adapter = chapterTocAdapter;
        this.holder = chapterViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.reversed) {
            if (adapter.nightMode) {
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_dx_eve);
            } else {
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_dx_light);
            }
            adapter.reversed = false;
        } else {
            if (adapter.nightMode) {
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_zx_eve);
            } else {
                holder.orderIcon.setImageResource(R.mipmap.icon_mulu_zx_light);
            }
            adapter.reversed = true;
        }
        // Reversing in place means every holder of this same list instance also sees the new
        // order.
        Collections.reverse(adapter.chapters);
        adapter.notifyDataSetChanged();
    }
}
