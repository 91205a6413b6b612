/*
 * Handles a tap on a channel by posting a ChannelSelectEvent with that channel's name on the
 * default EventBus, then closing the activity.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.event.ChannelSelectEvent;
import de.greenrobot.event.EventBus;

class ChannelSelectListener implements ChannelAdapter.ChannelClickListener {
    final CategoryChannelActivity activity;

    ChannelSelectListener(CategoryChannelActivity activity) {
        this.activity = activity;
    }

    @Override // cn.lannenia.novel.module.bookcity.ChannelAdapter.ChannelClickListener
    public void onChannelClick(int position) {
        ChannelSelectEvent event = new ChannelSelectEvent();
        // The adapter position indexes the activity's channelList directly, so the two must be in
        // the same order.
        event.channelName = activity.channelList.get(position).name;
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
