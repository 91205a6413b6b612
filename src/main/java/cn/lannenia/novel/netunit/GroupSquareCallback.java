/*
 * Relays the result of a group square page request to a StatusCallback. A GroupSuqarBean with
 * status 1000 goes to onSuccess, any other status goes to onFail with the bean, and a request
 * error goes to onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GroupSuqarBean;

final class GroupSquareCallback extends RequestHelper.ResponseCallback<GroupSuqarBean> {
    final Callbacks.StatusCallback listener;

    GroupSquareCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(GroupSuqarBean groupsuqarbean) {
        if (groupsuqarbean.status == 1000)
            listener.onSuccess(groupsuqarbean);
        else
            listener.onFail(groupsuqarbean);
    }

    @Override
    public void onError(RequestError error) {
        // The null argument separates a failed request from a rejected reply.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(GroupSuqarBean groupsuqarbean) {
    }
}
