/*
 * Shows a book's chapter directory and opens the reader at the chapter a user picks. start puts
 * the book and chapter ids into the intent, and onCreate reads them back, wires up the list and
 * its scroll bar, then calls loadChapters. When the chapter list arrives, a new adapter is built
 * over it and lock info is requested. applyLockState then sets unlock flags on that same shared
 * chapters list and refreshes the adapter. Tapping a row hands its chapter to the reader.
 */
package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.book.component.adapter.DirListAdapter;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.RecyclerViewBar;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ChaptersLockBean;

import java.util.List;

/**
 * 目录
 */

public class BookDirActivity extends EFragmentActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private DirListAdapter adapter;

    /**
     * Filled by loadChapters from the server response and changed in place by applyLockState; the
     * adapter is given this same list, so flags set later appear after notifyDataSetChanged.
     */
    private List<ChapterListBean.ChapterBean> chapters;

    private RecyclerViewBar recyclerViewBar;

    private String bookId;

    /**
     * Passed in through start and may be null when the caller gives none.
     */
    private String chapterId;

    private ImageView backButton;

    /**
     * activity launches the reader; context, the application context, serves the network calls,
     * prefs, adapter and toasts.
     */
    private Activity activity;
    private Context context;

    /**
     * 请求锁章信息
     */
    private void loadLockInfo() {
        // Any exception thrown while applying lock state is printed and dropped, so chapters keep
        // their earlier unlock flags; fail and error responses also leave the list untouched.
        BookApi.loadChaptersLock(context, bookId, new Callback() {
            @Override
            public void onSuccess(Object object) {
                ChaptersLockBean chaptersLockBean = (ChaptersLockBean) object;
                try {
                    applyLockState(chaptersLockBean);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }

            public void onFail(Object object) {

            }

            @Override
            public void onError(Object object) {

            }
        });
    }


    /**
     * 请求目录信息
     */
    private void loadChapters() {
        BookApi.loadChaptersV2(context, bookId, new Callback() {
            @Override
            public void onSuccess(Object object) {
                ChapterListBean chapterListBean = (ChapterListBean) object;
                chapters = chapterListBean.data;
                if (chapters != null) {
                    for (int i = 0; i < chapters.size(); i++) {
                        if (chapterId != null && !chapterId.equals("")) {
                            chapters.get(i).mask_chapter_id.equals(chapterId);
                        }

                    }
                }
                // The listener ignores a null chapter; otherwise it opens the reader with the
                // stored auth token, this book id and the chapter's mask id, tagging the source as
                // "bookDir".
                adapter = new DirListAdapter(context, chapters, new ChapterSelectListener() {
                    @Override
                    public void onChapterSelected(ChapterListBean.ChapterBean chapterBean) {
                        // 跳章节
                        if (chapterBean != null) {
                            ReadActivity.startReading(
                                    UserInfoPrefs.getInstance(context).getAuthToken(),
                                    bookId, chapterBean.mask_chapter_id, null, activity, "bookDir");
                        }
                    }
                });
                recyclerView.setAdapter(adapter);

                // Lock info is requested only at this point, because applyLockState reads chapters
                // and calls adapter, and both are set just above.
                loadLockInfo();
            }

            public void onFail(Object object) {

            }

            @Override
            public void onError(Object object) {
                // Only the error path tells the user; onFail shows nothing.
                Toast.makeText(context, "目录加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View pView) {
        // This activity registers itself only on the back button, so that is the only id handled.
        if (pView.getId() == R.id.back_button) {
            // 返回
            onBackPressed();
        }
    }

    public interface ChapterSelectListener {

        void onChapterSelected(ChapterListBean.ChapterBean beanData);
    }

    public static void start(Activity activity, String bid, String chapterId) {
        Intent intent = new Intent(activity, BookDirActivity.class);
        // These extra keys must match the ones onCreate reads back.
        intent.putExtra("bookid", bid);
        intent.putExtra("chapterId", chapterId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_book_dir);
        bookId = getIntent().getStringExtra("bookid");
        chapterId = getIntent().getStringExtra("chapterId");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(null);

        recyclerViewBar = findViewById(R.id.recyclerViewBar);

        recyclerView.setAdapter(adapter);
        // Binding the bar to the list lets its thumb drag scroll through the chapters.
        recyclerViewBar.bindRecyclerView(recyclerView);
        recyclerViewBar.setThumbDrawable(getResources().getDrawable(R.drawable.reader_bar_thumb));

        TextView titleView = findViewById(R.id.tv_title);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        loadChapters();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 解析锁章
     */
    public void applyLockState(ChaptersLockBean pChaptersLockBean) {
        if (pChaptersLockBean != null && pChaptersLockBean.data != null) {
            // In "PART" mode only chapters listed in unlock_id_list are marked: with list
            // ["a","c"] and chapters a, b, c, chapters a and c get unlock 1 while b keeps its old
            // value. Each listed id is compared against every chapter.
            if (pChaptersLockBean.data.lock_mode.equals("PART")) {
                //PART为部分锁
                for (int j = 0; j < pChaptersLockBean.data.unlock_id_list.size(); j++) {
                    for (int i = 0; i < chapters.size(); i++) {
                        if (pChaptersLockBean.data.unlock_id_list.get(j).equals(chapters.get(i).mask_chapter_id)) {
                            chapters.get(i).unlock = 1;
                        }
                    }
                }
            } else {
                // Any lock mode other than "PART" marks every chapter unlocked.
                for (int i = 0; i < chapters.size(); i++) {
                    chapters.get(i).unlock = 1;
                }
            }

        }
        // The refresh runs even when the response or its data is null, redrawing rows with their
        // current flags.
        adapter.notifyDataSetChanged();
    }
}
