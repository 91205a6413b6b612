/*
 * Opens the book detail screen for a tapped book and, when the activity has a channel, reports a
 * click event whose page code is picked from that channel.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.netunit.bean.BookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

class NoveletteItemClickListener extends OnItemClickListener {


    final NoveletteActivity activity;


    NoveletteItemClickListener(NoveletteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookBean item = (BookBean) adapter.getItem(position);
        // Navigation happens first and whether or not an event is reported.
        BookDetailActivity.start(activity.activity,item.mask_book_id);

        if(null!=activity.channel){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("novel_id",item.mask_book_id);
                // Channel M maps to 70002, lowercase w to 70001 and P to 70003; the match is
                // case-sensitive, any other channel sends nothing, and the position becomes the
                // last segment, so row 2 gives -1.1.2.
                if(activity.channel.equals("M")){
                    PeacockEventReporter.reportSimpleClick("70002","-1007","-1.1."+position,jsonObject.toString());
                }else if (activity.channel.equals("w")){
                    PeacockEventReporter.reportSimpleClick("70001","-1007","-1.1."+position,jsonObject.toString());
                }else if(activity.channel.equals("P")){
                    PeacockEventReporter.reportSimpleClick("70003","-1007","-1.1."+position,jsonObject.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
