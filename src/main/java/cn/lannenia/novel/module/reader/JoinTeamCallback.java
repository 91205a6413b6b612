/*
 * After the server confirms that the user joined a book's group, this callback adds that group to
 * the pop activity's share list and asks the activity's handler to refresh the list.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BookTeamBean;
import cn.lannenia.novel.netunit.bean.TeamBean;

/**
 * 加入群组回调
 */
class JoinTeamCallback implements Callbacks.StatusCallback {
    final ReaderSharePopActivity popActivity;

    JoinTeamCallback(ReaderSharePopActivity readerSharePopActivity) {
        this.popActivity = readerSharePopActivity;
    }

    public void onStart(Object result) {
    }

    public void onSuccess(Object result) {
        BookTeamBean bookTeamBean = (BookTeamBean) result;
        if (bookTeamBean != null && bookTeamBean.data != null) {
            TeamBean teamBean = bookTeamBean.data;
            // The join_and_share mode is what a later tap on this item sends to the red packet
            // share request. The item is also flagged as first.
            teamBean.mode = "join_and_share";
            teamBean.isFirst = true;
            this.popActivity.shareTeams.add(teamBean);
            // Message 1002 makes PopShareHandler set teamBeans on the adapter again when that list
            // is non-empty.
            this.popActivity.handler.sendEmptyMessage(1002);
        }
    }

    public void onFail(Object result) {
    }
}
