/*
 * Reports the result of UserApi.loginVisitor. A LoginBean with status 1000 goes to onSuccess, any
 * other LoginBean to onFail, and a request error to onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.LoginBean;

class VisitorLoginCallback extends RequestHelper.ResponseCallback<LoginBean> {
    final UserApi api;
    final Callbacks.StatusCallback listener;

    VisitorLoginCallback(UserApi api, Callbacks.StatusCallback listener) {
        this.api = api;
        this.listener = listener;
    }


    @Override
    public void onResponse(LoginBean resultBaen) {
        // The bean must be non-null, because its status is read first.
        if (resultBaen.status == 1000) {
            listener.onSuccess(resultBaen);
        } else {
            listener.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Listeners must handle null, since no LoginBean exists when the request fails.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(LoginBean resultBaen) {
    }
}
