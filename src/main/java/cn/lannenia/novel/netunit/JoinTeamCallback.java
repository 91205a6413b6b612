/*
 * Relays the result of a group enter request to a StatusCallback. A JoinTeamBean with status 1000
 * goes to onSuccess, any other status goes to onFail with the bean, and a request error goes to
 * onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.JoinTeamBean;

final class JoinTeamCallback extends RequestHelper.ResponseCallback<JoinTeamBean> {
    final Callbacks.StatusCallback listener;

    JoinTeamCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(JoinTeamBean jointeambean) {
        if (jointeambean.status == 1000)
            listener.onSuccess(jointeambean);
        else
            listener.onFail(jointeambean);
    }

    @Override
    public void onError(RequestError error) {
        // No bean exists after a request error, so the listener gets null.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(JoinTeamBean jointeambean) {
    }
}
