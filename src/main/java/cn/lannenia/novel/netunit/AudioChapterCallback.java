/*
 * Routes a parsed AudioChapterBean to a Callbacks.StatusCallback. A status of 1000 reports
 * success, and any other status reports failure with the same bean. A request error reports
 * failure with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;

final class AudioChapterCallback extends RequestHelper.ResponseCallback<AudioChapterBean> {
    final Callbacks.StatusCallback l;


    AudioChapterCallback( Callbacks.StatusCallback l) {
        this.l = l;
    }


    @Override
    public void onResponse(AudioChapterBean bean) {
        // The status is read before any branch, so the bean must be non-null.
        if ((bean.status == 1000)) {
            l.onSuccess(bean);
        } else {
            l.onFail(bean);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Passes null because no bean exists, so the listener's onFail must accept null.
        l.onFail(null);
    }

    @Override
    public void onSuccess(AudioChapterBean bean) {
    }
}
