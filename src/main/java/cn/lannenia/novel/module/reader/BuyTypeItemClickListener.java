/*
 * Handles a tap on a payment-method row in SwitchBuyTypeActivity. It stores the tapped type on the
 * activity and posts a BuyTypeEvent with that type on the default EventBus. It then marks as
 * selected each bean whose type matches and unmarks the rest, and hands the list back to the
 * adapter so the check marks redraw.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.netunit.bean.BuyTypeBean;
import cn.lannenia.novel.netunit.event.BuyTypeEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import de.greenrobot.event.EventBus;

class BuyTypeItemClickListener extends OnItemClickListener {
    final SwitchBuyTypeActivity activity;

    BuyTypeItemClickListener(SwitchBuyTypeActivity switchBuyTypeActivity) {
        this.activity = switchBuyTypeActivity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BuyTypeBean item = (BuyTypeBean) baseQuickAdapter.getItem(i);
        activity.type = item.type;
        BuyTypeEvent event = new BuyTypeEvent();
        event.buyType = activity.type;
        EventBus.getDefault().post(event);
        // Beans are matched by type, not by position, so several beans sharing a type are all
        // selected. The event has already been posted even when the list is null.
        if (activity.buyTypes != null) {
            for (int j = 0; j < activity.buyTypes.size(); j++) {
                if (activity.buyTypes.get(j).type == item.type) {
                    activity.buyTypes.get(j).isSelect = true;
                } else {
                    activity.buyTypes.get(j).isSelect = false;
                }
            }
            baseQuickAdapter.setNewData(activity.buyTypes);
        }
    }
}
