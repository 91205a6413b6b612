/*
 * Reacts to the popup dialog closing; only a popup of type "red_packet" gets a follow-up toast.
 */
package cn.lannenia.novel.module.mine;

import android.content.DialogInterface;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.bean.PopupBeans;

/**
 * Dismiss listener for popup dialog.
 */
class PopupDismissListener implements DialogInterface.OnDismissListener
{
    final PopupCallback owner;
    final PopupBeans beans;

    PopupDismissListener(PopupCallback owner, PopupBeans beans)
    {
        this.owner = owner;
        this.beans = beans;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The toast tells the user the red packet can be claimed under 书城 then 消息中心 (bookstore,
        // then message center).
        if (beans.data.type.equals("red_packet"))
        {
            AppUtils.showToast(owner.fragment.context,
                    "您可到“书城”—“消息中心”领取红包");
        }
    }
}
