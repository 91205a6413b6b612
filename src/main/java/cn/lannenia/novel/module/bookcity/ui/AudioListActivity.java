/*
 * Shows a refreshable list of audio books and keeps the adapter in step with what the presenter
 * delivers. Pull-to-refresh and load-more are passed to the presenter with the fixed gender.
 * Results come back through showMoreAudio, which replaces the list, or showAudioList, which
 * appends to it. Taps and on-screen exposures of items both go through reportItemClick, which
 * sends the channel, book id and module name to StatisticTracker.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.mvp.ui.RefreshListActivity;
import cn.lannenia.novel.module.bookcity.adapter.AudioListAdapter;
import cn.lannenia.novel.module.bookcity.model.bean.AudioBean;
import cn.lannenia.novel.module.bookcity.presenter.AudioListPresenter;
import cn.lannenia.novel.module.bookcity.view.AudioListView;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.app.exposure.ExposureTracker;

import com.google.gson.JsonObject;
import com.lannenia.baselib.util.AppContextHolder;

import java.util.ArrayList;

/**
 * 听书列表页
 */

public class AudioListActivity extends RefreshListActivity<AudioListPresenter, AudioListView> implements AudioListView {

    /**
     * Created with no data in initViews; every list update goes through setNewData or addData on
     * this adapter.
     */
    private AudioListAdapter audioAdapter;
    /**
     * Watches which rows of the RecyclerView become visible and reports each exposure as a view
     * event.
     */
    private ExposureTracker loadMoreHelper;
    /**
     * Read from the "channel" extra written by start; it appears only in statistics payloads.
     */
    private String channelName;
    /**
     * Sent with every presenter request; nothing in this class changes it, so it always stays "M".
     */
    private String gender = "M";
    private String moduleName;

    @Override
    protected Class<AudioListPresenter> checkLocateTime() {
        return AudioListPresenter.class;
    }

    @Override
    protected Class<AudioListView> getViewClass() {
        return AudioListView.class;
    }

    /**
     * Stores the channel under the same "channel" key that initViews reads back.
     */
    public static void start(Activity activity, String channelName) {
        Intent intent = new Intent(activity, AudioListActivity.class);
        intent.putExtra("channel", channelName);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        channelName = getIntent().getStringExtra("channel");
        moduleName = getResources().getString(R.string.title_audio_book);
        mTitleTxt.setText(moduleName);

        audioAdapter = new AudioListAdapter(null);
        // Acts only on items that have a non-empty action_url. It records the click first, then
        // tries to open the link in-app, and falls back to a web page with the token appended when
        // openSchemeLink returns false.
        audioAdapter.setOnItemClickListener((adapter, view, position) -> {
            AudioBean audio = audioAdapter.getItem(position);
            if (audio != null && !TextUtils.isEmpty(audio.action_url)) {
                reportItemClick(audio.item_id, false);
                // open page
                if (!SchemeLinkHandler.openSchemeLink(AudioListActivity.this, audio.action_url)) {
                    WebViewActivity.openUrl(this, ApiClient.appendToken(AppContextHolder.getContext(), audio.action_url));
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(audioAdapter);
        // Called after the adapter is attached, so the first load triggered through onRefresh has
        // a list to fill.
        mRefreshLayout.autoRefresh();
        loadMoreHelper = new ExposureTracker();
        loadMoreHelper.setEnabled(true);
        loadMoreHelper.attach(mRecyclerView, (isView, visibleIndex) -> {
            // Skips positions outside the data, for example index 10 when the adapter holds 10
            // items, so getItem never reads past the list.
            if (isView && visibleIndex < audioAdapter.getData().size()) {
                reportItemClick(audioAdapter.getItem(visibleIndex).item_id, true);
            }
        });
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMoreData(gender);
    }

    @Override
    public void showMoreAudio(ArrayList<AudioBean> data) {
        // Ends the refresh animation and replaces the whole list with data instead of appending.
        mRefreshLayout.finishRefresh();
        audioAdapter.setNewData(data);
    }

    @Override
    public void onRefresh() {
        presenter.initData(gender);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this page is counted as a separate page view.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", channelName);
        jsonObject.addProperty("module", moduleName);
        StatisticTracker.trackPageView("70011", "-2", "", jsonObject.toString());
    }

    @Override
    public void finishLoading() {
        // Closes both the header and the footer, whichever kind of load was running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void showAudioList(ArrayList<AudioBean> data) {
        mRefreshLayout.closeHeaderOrFooter();
        audioAdapter.addData(data);
    }

    /**
     * Uses the same payload and codes for both events; isView true records an exposure through
     * trackView, and false records a tap through trackClick.
     */
    private void reportItemClick(String bookId, boolean isView) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", channelName);
        jsonObject.addProperty("book_id", bookId);
        jsonObject.addProperty("module", moduleName);
        if (isView)
            StatisticTracker.trackView("70011", "-2010", "", jsonObject.toString());
        else
            StatisticTracker.trackClick("70011", "-2010", "", jsonObject.toString());
    }
}
