/*
 * Handles one novelette load: shows the refresh spinner at start; on success it stores the
 * response, signals the handler, extracts the book list and chooses between the no-data view and
 * the content. A failure stops the spinner and shows the network error view.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.NoveletteBean;

import java.util.ArrayList;

class NoveletteLoadCallback implements Callbacks.StatusCallback {

    final NoveletteActivity activity;

    NoveletteLoadCallback(NoveletteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onStart(Object token) {
        if(null!=activity.refreshLayout){
            if(!activity.refreshLayout.isRefreshing()){
                activity.refreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        activity.noveletteBean=(NoveletteBean)data;
        activity.handler.sendEmptyMessage(1001);
        // If any step of this path is null, books becomes an empty list.
        if(null!=activity.noveletteBean&&null!=activity.noveletteBean.data&&null!=activity.noveletteBean.data.content&&null!=activity.noveletteBean.data.content.list){
            activity.books= activity.noveletteBean.data.content.list;
        } else {
            activity.books=new ArrayList<>();
        }
        if(null!=activity.refreshLayout){
            if(activity.refreshLayout.isRefreshing()){
                activity.refreshLayout.setRefreshing(false);
            }
        }
        // Unlike the message category load, this check is not limited to page 1, so an empty later
        // page also shows the no-data view.
        if (null==activity.books||activity.books.size()==0){
            activity.errorView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {

            activity.hideStatusViews();
        }
    }

    @Override
    public void onFail(Object t) {
        if(null!=activity.refreshLayout){
            if(activity.refreshLayout.isRefreshing()){
                activity.refreshLayout.setRefreshing(false);
            }
        }
        // Other status views are hidden first so only the error container and network error layout
        // remain visible.
        activity.hideStatusViews();
        activity.errorView.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);

    }

}
