/*
 * Lists the chapters of one audio book and opens the player for the chapter tapped. onCreate reads
 * the book id from the "bookid" extra that start() writes, wires the back button and the list's
 * item clicks, then calls checkLocateTime to fetch the catalog. On success the callback stores the
 * chapter list and builds an AudioChapterAdapter over it, so the list the item clicks index and
 * the list the rows show come from one response.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.AudioApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

import java.util.List;

/**
 * 有声阅读的目录列表
 */

public class AudioDirActivity extends EFragmentActivity implements View.OnClickListener {
    Activity activity;
    private Context appContext;
    private ImageView backView;
    private ListView listView;

    /**
     * Set from the intent in onCreate and passed both to the catalog request and to the player.
     */
    String bookId;
    private AudioChapterAdapter chapterAdapter;
    List<AudioBookChapterBean> chapterList;

    /**
     * 获取目录接口
     */
    private void checkLocateTime() {
        // Fetches the catalog for bookId; the error and completion callbacks do nothing, so on
        // failure the list stays without an adapter.
        AudioApi.getAudioCatalog(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                AudioCatalogBean catalogBean = (AudioCatalogBean) o;
                // Kept in a field because the item click listener reads entries by position from
                // this same list.
                chapterList = catalogBean.data.audio_chapter_dto_list;
                chapterAdapter = new AudioChapterAdapter(appContext, chapterList);
                listView.setAdapter(chapterAdapter);

            }

            @Override
            public void onError(Object o) {

            }

            @Override
            public void onComplete(Object o) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.activity_dir_layout);
        bookId = getIntent().getStringExtra("bookid");
        String chapterId = getIntent().getStringExtra("chapterId");
        listView = findViewById(R.id.audio_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight into chapterList because the adapter was built from
                // that list; clicks can only arrive once onSuccess has set the adapter.
                AudioBookChapterBean chap = chapterList.get(i);
                AudioPlayActivity.start(activity, bookId, chap.id);
            }
        });
        TextView titleView = findViewById(R.id.actionbar_title);
        backView = findViewById(R.id.actionbar_back);
        backView.setOnClickListener(this);
        checkLocateTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The "bookid" key must match the one read in onCreate.
     */
    public static void start(Activity activity, String bookId) {
        Intent intent = new Intent(activity, AudioDirActivity.class);
        intent.putExtra("bookid", bookId);
        activity.startActivity(intent);
    }
}
