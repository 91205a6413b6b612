/*
 * Forwards the result of the group category request to the caller's StatusCallback.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GroupCateBean;

final class GroupCateCallback extends RequestHelper.ResponseCallback<GroupCateBean> {

    final Callbacks.StatusCallback callback;

    GroupCateCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(GroupCateBean groupCateBean) {

    }

    @Override
    public void onResponse(GroupCateBean groupCateBean) {
        // Only status 1000 counts as success. For example, a bean with status 1001 is still passed
        // back, through onFail, so the caller can inspect it.
        if (groupCateBean.status == 1000) {
            callback.onSuccess(groupCateBean);
        } else {
            callback.onFail(groupCateBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        // No bean exists after a request error, hence the null argument.
        callback.onFail(null);
    }
}
