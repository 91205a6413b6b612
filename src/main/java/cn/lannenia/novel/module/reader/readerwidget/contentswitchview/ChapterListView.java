/*
 * A chapter list overlay that slides in and out. It starts invisible, inflates its layout into
 * itself, loads its in and out animations, and finds its recycler and custom scroll bar.
 * setChapters installs the list, the select listener and a new adapter, and binds the scroll bar
 * to the recycler. selectChapter then tints the panel for day or night, marks the matching
 * chapter, scrolls to it and slides the panel in if the view is hidden. hide starts the out
 * animation, whose listener is given this view.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.module.reader.readerwidget.ChapterListAdapter;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import java.util.List;

public class ChapterListView extends FrameLayout {
  FrameLayout backgroundLayout;
  LinearLayout contentLayout;
  private RecyclerView chapterRecycler;
  private RecyclerViewBar scrollBar;

  private Animation inAnimation;
  private Animation outAnimation;

  /**
   * The same list objects are shared with the adapter and the selection handler, and selectChapter
   * changes their select flags in place.
   */
  private List<ChapterListBean.ChapterBean> chapters;

  ChapterListAdapter adapter;


  public ChapterListView(Context context) {
    this(context, null);
    this.context = context;
  }

  public ChapterListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context = context;
  }

  /**
   * Used to read the night setting and resources in selectChapter and to build the adapter.
   */
  private Context context;

  public ChapterListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ChapterListView(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    initView();
  }

  private void initView() {
    // Starting INVISIBLE means isShowing is false, so the first selectChapter call runs the
    // slide-in.
    setVisibility(View.INVISIBLE);
    // With attachToRoot set to true, the children are added directly to this view, so findViews
    // can look them up here.
    LayoutInflater.from(getContext()).inflate(R.layout.view_chapterlist, this, true);
    initAnimations();
    findViews();
  }

  private void initAnimations() {
    inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pop_chapterlist_in);
    inAnimation.setAnimationListener(new ChapterListAnimListener(this));
    outAnimation =
        AnimationUtils.loadAnimation(getContext(), R.anim.anim_pop_chapterlist_out);
    outAnimation.setAnimationListener(new ChapterListHideAnimListener(this));
  }

  OnChapterSelectListener listener;

  /** Marks the chapter with the given id as selected and slides the list in if it is hidden. */
  public void selectChapter(String chapterId) {
    if (SettingsStore.getInstance(context).isNight()) {
      contentLayout.setBackground(context.getResources().getDrawable(R.color.text_color_313131));
    } else {
      contentLayout.setBackground(context.getResources().getDrawable(R.color.text_color_fffbf1));
    }
    if (chapters != null && !TextUtils.isEmpty(chapterId)) {
      // Stays 0 when no id matches, so the list scrolls to the top. With duplicate ids, every
      // match is marked and the last one sets the scroll position.
      int index = 0;
      for (int i = 0; i < chapters.size(); i++) {
        if (chapterId.equals(chapters.get(i).mask_chapter_id)) {
          chapters.get(i).setSelect(true);
          index = i;
        } else {
          chapters.get(i).setSelect(false);
        }
      }
      if (adapter != null) {
        chapterRecycler.scrollToPosition(index);
        // Rebinds every row so that the changed flags are drawn.
        adapter.notifyDataSetChanged();
      }
    }
    if (getVisibility() != View.VISIBLE) {
      setVisibility(VISIBLE);
      // Both animations are cancelled first, so only the in animation runs on contentLayout.
      outAnimation.cancel();
      inAnimation.cancel();
      contentLayout.setVisibility(View.VISIBLE);
      contentLayout.startAnimation(inAnimation);
    }
  }

  private void findViews() {
    backgroundLayout = (FrameLayout) findViewById(R.id.fl_bg);
    contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    chapterRecycler = (RecyclerView) findViewById(R.id.rv_list);
    chapterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    // A null item animator makes notifyDataSetChanged redraw rows without change animations.
    chapterRecycler.setItemAnimator(null);
    scrollBar = (RecyclerViewBar) findViewById(R.id.rvb_slider);
  }

  public void setChapters(
      List<ChapterListBean.ChapterBean> chapters, OnChapterSelectListener listener) {
    this.listener = listener;
    this.chapters = chapters;
    // A new adapter is built on every call. Its handler is given this view and the same list.
    adapter = new ChapterListAdapter(
        context, chapters, new ChapterSelectHandler(this, chapters));
    chapterRecycler.setAdapter(adapter);
    scrollBar.setRecyclerView(chapterRecycler);
  }

  public interface OnChapterSelectListener {
    void onChapterSelected(ChapterListBean.ChapterBean bean);
  }

  public boolean isShowing() {
    return getVisibility() == VISIBLE;
  }

  /** Starts the slide-out animation; returns whether the list was visible. */
  public Boolean hide() {
    // This method never changes visibility itself; when the list is visible it only starts the out
    // animation.
    if (getVisibility() != VISIBLE) {
      return false;
    } else {
      outAnimation.cancel();
      inAnimation.cancel();
      contentLayout.startAnimation(outAnimation);
      return true;
    }
  }
}
