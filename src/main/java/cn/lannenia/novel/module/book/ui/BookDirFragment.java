/*
 * Shows a book's chapter list and opens the reader at the chapter the user picks. The book id
 * comes from the arguments set by newInstance. onCreateView inflates the layout once, wires the
 * list to a fast-scroll bar and then requests the chapters; only the success callback creates the
 * list adapter. reverseChapters flips the loaded order in place and has no effect before the
 * chapters arrive.
 */
package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.book.component.adapter.BookdetailDirListAdapter;
import cn.lannenia.novel.module.bookcity.Refreshable;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.RecyclerViewBar;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import java.util.Collections;
import java.util.List;

/**
 * 书籍目录
 */
public class BookDirFragment extends Fragment implements Refreshable {
    private View rootView;
    private RecyclerViewBar scrollBar;
    private RecyclerView recyclerView;
    private Activity activity;
    private Context appContext;
    private String bookId;
    /**
     * Chapter list from the last successful load; null until then.
     */
    private List<ChapterListBean.ChapterBean> chapters;
    private BookdetailDirListAdapter dirAdapter;

    private void initViews(View rootView) {
        scrollBar = rootView.findViewById(R.id.scroll_bar);
        recyclerView = rootView.findViewById(R.id.dir_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        // With no item animator, full data refreshes such as a reversal redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(dirAdapter);
        scrollBar.attachToRecyclerView(recyclerView);
        scrollBar.setBarDrawable(getResources().getDrawable(R.mipmap.icon_quick_scroll_bar));
    }

    private void loadChapterList() {
        // Asynchronous load: on success an adapter is created with the loaded chapters and
        // attached, replacing whatever adapter the list had; on error a toast is shown and the
        // list stays as it was.
        BookApi.loadChaptersV2(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                ChapterListBean bean = (ChapterListBean) o;
                chapters = bean.data;
                dirAdapter = new BookdetailDirListAdapter(appContext, chapters, new BookDirActivity.ChapterSelectListener() {
                    @Override
                    public void onChapterSelected(ChapterListBean.ChapterBean chapter) {
                        // Opens the reader with the user's token, this book and the chapter's
                        // mask_chapter_id, tagging the source as "bookDir".
                        ReadActivity.startReading(
                                UserInfoPrefs.getInstance(appContext).getAuthToken(),
                                bookId,
                                chapter.mask_chapter_id,
                                null,
                                activity,
                                "bookDir");
                    }
                });
                recyclerView.setAdapter(dirAdapter);
            }

            @Override
            public void onError(Object o) {
                Toast.makeText(appContext, "目录加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    /**
     * Does nothing until chapters have loaded and are non-empty. Otherwise it reverses the list in
     * place and redraws the whole adapter, so two calls restore the original order.
     */
    public void reverseChapters() {
        if (chapters != null && chapters.size() > 0 && dirAdapter != null) {
            Collections.reverse(chapters);
            dirAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        appContext = activity.getApplicationContext();
        Bundle args = getArguments();
        if (args != null) {
            bookId = args.getString("bookId");
            args.getString("chapterId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated and the chapter request sent only on first creation; a kept root is
        // detached from its old parent before being returned again.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_book_dir, null);
            initViews(rootView);
            loadChapterList();
        } else {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void refresh() {

    }

    /**
     * Stores the id under the key that onCreate reads back.
     */
    public static BookDirFragment newInstance(String bookId) {

        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        BookDirFragment fragment = new BookDirFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
