/*
 * Shows a book's chapter list. launch passes the book id and a chapter id as extras. onCreate
 * reads them, binds the list view and back icon, and requests the chapters with a
 * ChapterListCallback. loadUnlockInfo requests lock data with a ChaptersLockCallback, and
 * applyChaptersLock merges that data into the chapters and redraws the list. chapters and
 * chapterAdapter are never assigned in this class, yet applyChaptersLock reads both, so they must
 * be set before it runs.
 */
package cn.lannenia.novel.module.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ChaptersLockBean;

import java.util.List;

public class BookDirActivity extends EFragmentActivity implements View.OnClickListener {

    Activity activity;
    Context context;
    private TextView tvBack;
    private ImageView ivBack;
    ListView chapterList;
    String bookId;
    String chapterId;
    ChapterAdapter chapterAdapter;
    List<ChapterListBean.ChapterBean> chapters;

    /**
     * The extras use the keys bookid and chapterId. onCreate reads the same keys, so both sides
     * must change together.
     */
    public static void launch(Activity activity, String bid, String chapterId) {
        Intent intent = new Intent(activity, BookDirActivity.class);
        intent.putExtra("bookid", bid);
        intent.putExtra("chapterId", chapterId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The application context, not the activity, is what the API calls receive.
        context = getApplicationContext();
        setContentView(R.layout.activity_book_dir);

        bookId = getIntent().getStringExtra("bookid");
        chapterId = getIntent().getStringExtra("chapterId");

        chapterList = (ListView) findViewById(R.id.lv_dir);
        chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
        tvBack = (TextView) findViewById(R.id.tv_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        loadChapters();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadChapters() {
        BookApi.getChaptersV2(context, bookId, new ChapterListCallback(this));
    }

    /**
     * 加载解锁信息
     */
    final void loadUnlockInfo() {
        BookApi.getChaptersLock(context, bookId, new ChaptersLockCallback(this));
    }

    public void applyChaptersLock(ChaptersLockBean bean) {
        if (bean != null && bean.data != null) {
            // PART mode unlocks only the chapters whose mask_chapter_id appears in unlock_id_list,
            // and any other mode unlocks every chapter. Example: unlock ids [a, c] over chapters
            // a, b, c set unlock to 1 on a and c and leave b as it was.
            if (bean.data.lock_mode.equals("PART")) {
                for (int i = 0; i < bean.data.unlock_id_list.size(); i++) {
                    for (int j = 0; j < chapters.size(); j++) {
                        if (bean.data.unlock_id_list.get(i).equals(chapters.get(j).mask_chapter_id)) {
                            chapters.get(j).unlock = 1;
                        }
                    }
                }
            } else {
                for (int i = 0; i < chapters.size(); i++) {
                    chapters.get(i).unlock = 1;
                }
            }
        }
        // Runs even when the bean or its data is null, so the list always redraws with the current
        // flags.
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener in onCreate.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
