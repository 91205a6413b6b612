/*
 * Passes the group member list from a response to the reader's page adapter. Start and failure are
 * ignored.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GroupMembersBean;

class GroupMembersCallback implements Callbacks.StatusCallback {
    final ReadActivity activity;
    GroupMembersCallback(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        GroupMembersBean groupMembers = (GroupMembersBean)obj;
        // The update is skipped when the activity is finishing, the adapter is absent, or the
        // response or its data is null, so a late response does not touch a closing reader.
        if (!activity.isFinishing() && activity.pageAdapter != null && groupMembers != null && groupMembers.data != null) {
            activity.pageAdapter.setGroupMembers(groupMembers.data);
        }
    }

    @Override
    public void onFail(Object obj) {
    }
}
