/*
 * Opens the target of a tapped purchase-record row. The row's action URL is first offered to
 * UrlSchemeHandler. Only if that returns false is the URL opened in WebViewActivity, with the auth
 * token added by RequestHelper.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;

class BuyRecordItemClickListener extends OnItemClickListener {
    final RecordFragment fragment;

    BuyRecordItemClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // getItem(position) is cast straight to the record bean type, so the adapter must hold
        // only BuyBookRecordBeans entries.
        BuyBookRecordBean.BuyBookRecordBeans bean = (BuyBookRecordBean.BuyBookRecordBeans) baseQuickAdapter.getItem(position);
        if (!UrlSchemeHandler.handleSchemeUrl(fragment.activity, bean.action_url)) {
            WebViewActivity.start(fragment.activity, RequestHelper.addAuthToken(fragment.context, bean.action_url));
        }
    }
}
