/*
 * Turns a tap on a group in the pop activity's list into a red packet share request for that
 * group. The request carries the item's mode and team_id, and RedpacketShareCallback handles the
 * reply.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.bean.TeamBean;

class SharePopItemClickListener extends OnItemClickListener {
    final ReaderSharePopActivity activity;

    SharePopItemClickListener(ReaderSharePopActivity readerSharePopActivity) {
        this.activity = readerSharePopActivity;

    }

    public void onSimpleItemClick(BaseQuickAdapter shelfPopAdapter, View view, int i) {
        TeamBean item = (TeamBean) shelfPopAdapter.getItem(i);
        // mode is share for items built by PopShareHandler and join_and_share for a group just
        // joined through JoinTeamCallback.
        BookApi.shareRedPacket(this.activity.context, item.mode, item.team_id, new RedpacketShareCallback(this, item));
    }
}
