/*
 * Sets the message icon's red dot from the response. The dot is visible only when
 * data.msg_center.show is true. A failed request leaves the dot as it was.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.HomeRedPointBean;

class RedPointCallback implements Callbacks.StatusCallback {
    final BookCityFragment fragment;

    RedPointCallback(BookCityFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onStart(Object requestMethod) {

    }

    @Override
    public void onSuccess(Object object) {
        HomeRedPointBean bean = (HomeRedPointBean) object;
        // A null response or a missing data or msg_center object counts as nothing to show.
        if (bean == null || bean.data == null || bean.data.msg_center == null) {
            fragment.redPointView.setVisibility(View.GONE);
            return;
        }
        if (bean.data.msg_center.show) {
            fragment.redPointView.setVisibility(View.VISIBLE);
        } else {
            fragment.redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(Object object) {

    }
}
