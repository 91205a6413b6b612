/*
 * Delivers a GroupMemberBean to a ResultCallback. Status 1000 leads to onSuccess, any other status
 * to onFail with the bean, and a request error to onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.netunit.bean.GroupMemberBean;
import com.lannenia.novel.netpluginlibrary.ResultCallback;

class GroupMemberCallback extends RequestHelper.ResponseCallback<GroupMemberBean> {
    final ImNetService netService;
    final ResultCallback listener;

    GroupMemberCallback(ImNetService netService, ResultCallback listener) {
        this.netService = netService;
        this.listener = listener;
    }


    @Override
    public void onResponse(GroupMemberBean resultBaen) {
        // Only the exact value 1000 counts as success; for example, a status of 1001 or 0 is
        // passed to onFail with the full bean so the caller can inspect it.
        if (resultBaen.status == 1000) {
            listener.onSuccess(resultBaen);
        } else {
            listener.onFail(resultBaen);
        }
    }

    @Override
    public void onError(RequestError error) {
        listener.onFail(null);
    }

    @Override
    public void onSuccess(GroupMemberBean resultBaen) {
    }
}
