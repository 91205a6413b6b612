/*
 * Loads the user's channel list from a JSON cache into a four-column grid that has an
 * ItemTouchHelper attached for dragging, then lets the user either pick one channel or save the
 * list. Tapping a channel posts a ChannelSelectEvent carrying its name on the default EventBus and
 * closes the screen. The confirm button joins the channel ids in the list's current order and
 * sends them to the server. On success it rewrites the cache with the whole list and posts message
 * 1001, and the handler then sets RESULT_OK and finishes. initData must run before initView,
 * because the adapter, the click handler and the save path all share the one list that initData
 * loads.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookClaimApi;
import cn.lannenia.novel.netunit.event.ChannelSelectEvent;
import cn.lannenia.novel.basecomponent.cache.ChannelCacheManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.ChannelBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 书城频道编辑界面
 *
 */

public class CategoryChannelActivity extends EFragmentActivity implements View.OnClickListener {

    private RecyclerView channelList;
    private TextView confirmButton;
    private TextView backButton;
    private ChannelAdapter adapter;
    /**
     * Starts as an empty list, so the grid and the save path still have a non-null list when the
     * cache holds no JSON.
     */
    private ArrayList<ChannelBean.ChannelBeans> channels = new ArrayList<>();
    private ChannelCacheManager cache;//缓存管理器

    Activity activity;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_edit);
        activity = this;
        context = getApplicationContext();
        // The cache has to be obtained here, before initData reads the stored channel JSON from
        // it.
        cache = ChannelCacheManager.getInstance(context);

        initData();
        initView();

        DmpStatistics.reportPageView("70011", "-2", "", "");
    }

    private void initData() {
        Gson gson = new Gson();
        String allChannel = cache.getChannelJson();
        // With no cached JSON the field keeps its empty list, so the grid shows nothing and a save
        // would send an empty id string.
        if (!TextUtils.isEmpty(allChannel)) {
            // Replaces the field with a new list; the TypeToken keeps the element type, which
            // erasure would otherwise lose, so Gson builds ChannelBeans objects.
            channels = gson.fromJson(allChannel, new TypeToken<ArrayList<ChannelBean.ChannelBeans>>() {
            }.getType());
        }
    }

    private void initView() {
        backButton = (TextView) findViewById(R.id.toolbar_title);
        backButton.setOnClickListener(this);
        channelList = (RecyclerView) findViewById(R.id.recyclerView);
        channelList.setLayoutManager(new GridLayoutManager(this, 4));
        ItemDragCallback callback = new ItemDragCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(channelList);
        // The adapter receives the same channels object that the click handler, joinChannelIds and
        // the cache write read, so the order saved is whatever that list holds at confirm time.
        adapter = new ChannelAdapter(this, helper, channels, new ChannelAdapter.ChannelClickListener() {
            @Override
            public void onChannelClick(int position) {
                ChannelSelectEvent channelSelectEvent = new ChannelSelectEvent();
               // The adapter's position is used directly as an index into channels.
               channelSelectEvent.channelName = channels.get(position).name;
                EventBus.getDefault().post(channelSelectEvent);
               finish();
            }
        });
        channelList.setAdapter(adapter);
        confirmButton = (TextView) findViewById(R.id.confirm_text_view);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_text_view:
                // Sends the ids in the list's current order; the page is closed only later, from
                // the success callback through the handler.
                saveChannels(joinChannelIds(channels));
                DmpStatistics.reportClick("70011", "-1060", "", "");
                break;

            case R.id.toolbar_title:
                 onBackPressed();
                break;

        }
    }

    /**
     * Built during activity construction, so the no-argument Handler is bound to the UI thread's
     * looper; this lets setResult and finish run there after the network callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://频道保存成功
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

            }
        }
    };

    /**
     * Puts commas between ids but none after the last one: ids 3, 7 and 12 give "3,7,12", a single
     * id 5 gives "5", and a null or empty list gives "".
     */
    private String joinChannelIds(ArrayList<ChannelBean.ChannelBeans> channels) {
        StringBuilder stringBuilder = new StringBuilder();
        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (i < channels.size() - 1) {
                    stringBuilder.append(channels.get(i).id + ",");
                } else {
                    stringBuilder.append(channels.get(i).id);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * onStart and onFail are empty, so a failed save leaves the screen open and the cache
     * unchanged, with no message to the user.
     */
    private void saveChannels(String channelIds) {
        BookClaimApi.updateUserChannels(context, channelIds, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
                Gson gson = new Gson();
                // The cache is rewritten only after the server has accepted the ids, so the local
                // list and the server stay in step.
                cache.saveChannelJson(gson.toJson(channels));
                handler.sendEmptyMessage(1001);

            }

            @Override
            public void onFail(Object obj) {
            }
        });
    }
}
