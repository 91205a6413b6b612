/*
 * Inflates the restriction layout and reports one statistics event keyed by the channel from the
 * "channel" extra, which start() supplies. The channel chooses pageCode as on the ranking screen,
 * and pageCode goes to DmpStatistics.reportEvent together with dmpId.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.BookBean;

import java.util.ArrayList;
import java.util.List;

public class BookRestrictionActivity extends EFragmentActivity {

    private Activity hostActivity;
    private Context appContext;
    private String channel;
    private String pageCode = "";
    /**
     * A fixed id, paired with pageCode in the reported event.
     */
    private String dmpId = "-1006";

    private List<BookBean> bookList = new ArrayList<>();

    public static void start(Activity activity, String channel) {
        Intent intent = new Intent(activity, BookRestrictionActivity.class);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        appContext = getApplicationContext();
        channel = getIntent().getStringExtra("channel");
        setContentView(R.layout.activity_restriction_book);
        // "P" gives "70003", "M" gives "70002", and any other value gives "70001".
        if(channel.equals("P")){
            pageCode = "70003";
        }else if(channel.equals("M")){
            pageCode = "70002";
        }else{
            pageCode = "70001";
        }
        DmpStatistics.reportEvent(pageCode,dmpId,"","");
    }

}
