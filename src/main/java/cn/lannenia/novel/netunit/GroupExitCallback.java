/*
 * Adapts RequestHelper's response callback to a NetPluginCallback: onResponse decides success or
 * failure by status code, and onError reports failure.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;

import com.lannenia.novel.netpluginlibrary.NetPluginCallback;

/**
 * Only status 1000 reaches onSuccess. Any other status passes the result to onFail; a request
 * error passes null.
 */
class GroupExitCallback extends RequestHelper.ResponseCallback<BaseResult> {

    final ImNetService outer;
    final NetPluginCallback listener;

    GroupExitCallback(ImNetService imNetService, NetPluginCallback listener) {
        this.outer = imNetService;
        this.listener = listener;
    }

    @Override
    public void onResponse(BaseResult data) {
        // The response must carry a result, since its status is read directly. For example, status
        // 1000 goes to onSuccess, while 1001 or 0 goes to onFail with the same result.
        if (data.status == 1000) {
            listener.onSuccess(data);
        } else {
            listener.onFail(data);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Passes null, so listeners must handle a failure that has no result.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(BaseResult data) {
    }
}
