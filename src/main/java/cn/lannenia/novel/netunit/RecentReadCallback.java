/*
 * Passes a RecentReadBean response to a ResultCallback in the form returned by beanToGson(). It
 * calls onSuccess for status 1000, onFail for any other status, and onFail with null when the
 * request itself fails.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.netunit.bean.RecentReadBean;
import com.lannenia.novel.netpluginlibrary.ResultCallback;

class RecentReadCallback extends RequestHelper.ResponseCallback<RecentReadBean> {
    final ImNetService netService;
    final ResultCallback listener;

    RecentReadCallback(ImNetService netService, ResultCallback listener) {
        this.netService = netService;
        this.listener = listener;
    }


    @Override
    public void onResponse(RecentReadBean resultBaen) {
        if (resultBaen.status == 1000) {
            listener.onSuccess(resultBaen.beanToGson());
        } else {
            listener.onFail(resultBaen.beanToGson());
        }
    }

    @Override
    public void onError(RequestError error) {
        // Here null is passed instead of a converted value, so listeners cannot rely on onFail
        // always carrying beanToGson() output.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(RecentReadBean resultBaen) {
    }
}
