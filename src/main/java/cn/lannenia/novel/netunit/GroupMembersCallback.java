/*
 * Forwards the group-membership reply to a StatusCallback. onResponse passes the bean to onSuccess
 * when status is 1000 and to onFail otherwise, and onError calls onFail with null. onSuccess is
 * overridden empty, so only onResponse notifies the listener.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GroupMembersBean;

final class GroupMembersCallback extends RequestHelper.ResponseCallback<GroupMembersBean>{

    final Callbacks.StatusCallback listener;

    GroupMembersCallback(Callbacks.StatusCallback listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(GroupMembersBean response) {

    }

    @Override
    public void onResponse(GroupMembersBean response) {
        if (response.status == 1000){
            listener.onSuccess(response);
        }else {
            listener.onFail(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        listener.onFail(null);
    }
}
