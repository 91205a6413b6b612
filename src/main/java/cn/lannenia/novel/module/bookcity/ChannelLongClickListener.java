/*
 * A long press on a channel name starts an ItemTouchHelper drag for that row. Returning true
 * consumes the press, so no click follows it.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class ChannelLongClickListener implements View.OnLongClickListener {
    final ChannelAdapter adapter;
    final ChannelAdapter.ChannelViewHolder holder;

    ChannelLongClickListener(ChannelAdapter adapter, ChannelAdapter.ChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.touchHelper.startDrag(this.holder);
        return true;
    }
}
