/*
 * Forwards a pull-to-refresh on the exchange screen to ExchangeActivity.checkLocateTime, the same
 * call ExchangeResultCallback makes after a successful exchange.
 */
package cn.lannenia.novel.module.mine;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ExchangeRefreshListener implements OnRefreshListener {

    final ExchangeActivity activity;

    ExchangeRefreshListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.checkLocateTime();
    }
}
