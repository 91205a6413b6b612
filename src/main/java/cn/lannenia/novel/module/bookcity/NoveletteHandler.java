/*
 * Applies a finished novelette load: message 1001 puts the activity's books into the adapter,
 * keeps the running book list used for statistics, toggles the load-more footer, and sets the
 * title from the sheet name. Page 1 replaces the rows and later pages append them.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NoveletteHandler extends Handler {

    final NoveletteActivity activity;

    NoveletteHandler(NoveletteActivity activity){
        this.activity=activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1001:
                if(this.activity.page==1){
                    // pendingBooks is reset on page 1 and appended to on later pages, and the whole
                    // list is passed as statistics info.
                    this.activity.pendingBooks.clear();
                    this.activity.pendingBooks.addAll(this.activity.books);
                    this.activity.adapter.setStatisticsInfo(activity.pendingBooks,this.activity.statisticsId,this.activity.statisticCode);
                    this.activity.adapter.setNewData(this.activity.books);
                }else{
                    this.activity.pendingBooks.addAll(this.activity.books);
                    this.activity.adapter.setStatisticsInfo(activity.pendingBooks,this.activity.statisticsId,this.activity.statisticCode);
                    // addData appends this batch after the rows already shown.
                    this.activity.adapter.addData(this.activity.books);

                }
                // The footer hides once page reaches total_page, e.g. page 3 of 3, and shows
                // otherwise; with no content block it keeps its last state.
                if(null!=this.activity.noveletteBean&&null!=this.activity.noveletteBean.data&&null!=this.activity.noveletteBean.data.content){
                    if(this.activity.page>=this.activity.noveletteBean.data.content.total_page){
                        this.activity.footerView.setVisibility(View.GONE);
                    }else{
                        this.activity.footerView.setVisibility(View.VISIBLE);
                    }
                }

                // The title changes only when a sheet name is present.
                if(null!=this.activity.noveletteBean&&null!=this.activity.noveletteBean.data&&null!=this.activity.noveletteBean.data.sheet&&null!=this.activity.noveletteBean.data.sheet.name){
                    this.activity.backText.setText(this.activity.noveletteBean.data.sheet.name);
                }

                break;
        }
    }

}
