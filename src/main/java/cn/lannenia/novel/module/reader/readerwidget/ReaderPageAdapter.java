/*
 * Builds the page views of a sliding reader from a flat list of ReadPage entries, choosing layout
 * and content by each entry's type code. Real chapter pages sit between placeholder entries: a
 * type 8 entry at the front when an earlier chapter exists, and a type 7 or type 6 entry at the
 * end. pageIndex marks the current entry and nextPage and prevPage move it. setChapters replaces
 * the list and addChapters splices a chapter in; both renumber pages and re-request ads. getView
 * hides every sub-layout, and bindPage fills the one for the type while the empty on... hooks fire
 * at fixed points for an overriding subclass.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.ad.cache.AdCacheLoader;
import cn.lannenia.novel.ad.model.AdInfo;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.widget.linkbuilder.LinkBuilder;
import cn.lannenia.novel.common.widget.linkbuilder.LinkBuilder2;
import cn.lannenia.novel.comment.dialog.ParagraphCommentDialog;
import cn.lannenia.novel.module.community.ui.ChapterCommentInfoActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.RechargeDialog;
import cn.lannenia.novel.module.reader.model.ReaderTbModel;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadingPosition;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.RecommentView;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.AdExposureListener;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.ChapterTouchHelper;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.CommentCountDrawables;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.PageSlideAdapter;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.SpanBase;
import cn.lannenia.novel.module.reader.readerwidget.widget.ReaderAdMultiView;
import cn.lannenia.novel.module.reader.readerwidget.widget.ReaderBaseAdView;
import cn.lannenia.novel.module.reader.readerwidget.widget.ReaderPagerAdView;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterTbConf;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;
import cn.lannenia.novel.netunit.bean.CommentPosBean;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class ReaderPageAdapter extends PageSlideAdapter<ReadPage> {
    /**
     * Loads an ad for each AdInfo into an ad view. syncAdLinks clears it and re-requests every ad
     * in the list whenever the page list changes, bindPage fetches into the ad views, and release
     * frees it.
     */
    private AdCacheLoader adManager;

    /**
     * The ordered entries the slider walks. Besides chapter pages it holds placeholders: a type 8
     * (load previous chapter) entry at index 0 when present, and a type 7 (load next chapter) or
     * type 6 (recommendations) entry as the last element. addChapters relies on that last entry
     * staying last.
     */
    private List<ReadPage> pages = new ArrayList<>();
    /**
     * One touch helper is shared by every text view that carries keyword links or the comment
     * header link. Each binding registers a callback on touchDispatcher that resets it.
     */
    private ChapterTouchHelper movementMethod = new ChapterTouchHelper();

    /**
     * Index into pages of the current entry. It stays within 0..pages.size()-1 only as long as
     * callers check hasPrevPage and hasNextPage before calling prevPage and nextPage.
     */
    private int pageIndex = 0;
    /**
     * The entry last passed to onPageSelected, which can differ from pages.get(pageIndex) while a
     * slide is in progress. Pay-page listeners act only when it matches the page they were bound
     * for. updateCommentCounts and addChapters use its type to choose between a full refresh and a
     * content refresh.
     */
    private ReadPage currentPage;
    /**
     * Package-private so the helper listener classes can reach it; they also use the static
     * accessors below.
     */
    ReadActivity activity;
    /**
     * Ad view of the most recently bound type 5 page. Each such bind overwrites it, so refreshAds,
     * onPageSelected and release reach only that latest view.
     */
    private ReaderAdMultiView adMultiView;
    /**
     * Works like adMultiView, but holds the view for the most recent type 9 or type 11 full-page
     * ad.
     */
    private ReaderPagerAdView pagerAdView;
    /**
     * Lines of body text that fit one page, set by applyTextStyle on every getView.
     */
    private int linesPerPage = 0;
    /**
     * Number of lines that fit getAdsWidth(). A type 5 page puts the first half of its lines,
     * rounded up, in the left column.
     */
    private int columns = 0;
    private ReaderPrefs settings;
    private Paint paint;
    /**
     * The tv_chapter_content view of the last view passed through getView. applyTextStyle measures
     * its line height and takes its paint.
     */
    private TextView contentView;
    /**
     * Fraction of the content already read. On first entry, setChapters multiplies it by the list
     * size to pick the start entry.
     */
    private float pageScale = 0;
    private String bookId;
    private String completeStatus;
    private ReaderTbModel tbModel;

    /**
     * One entry per commented paragraph with counter_comment above zero, across every chapter
     * loaded. updateCommentCounts rebuilds it in full, and it is filtered by chapter id when a
     * page is bound. Comment spans hold references to these same objects, so a count raised
     * through a span shows here too.
     */
    private List<ReadingPosition> commentSpans = new ArrayList<>();
    private String chapterId;
    /**
     * Comment-count responses, accumulated or replaced by updateCommentCounts; commentSpans is
     * derived from this list.
     */
    private List<ParagraphCommitCountBean> commentCounts = new ArrayList<>();
    /**
     * The rl_recommend layout of the last view passed through getView. onPageSelected reveals it
     * when a type 6 entry is selected.
     */
    private View endView;
    private int lineOffset = 0;
    /**
     * A tip is drawn at random from tips each time a body, pay, ad or book-name page is bound, so
     * rebinding the same page can show a different tip. A null or empty tips list gives an empty
     * line.
     */
    private Random random = new Random();
    private List<String> tips = new ArrayList<>();

    /**
     * Casts the activity to ReadActivity, so any other Activity fails here with
     * ClassCastException. With a null list the adapter starts from two placeholders and an ad
     * loader; chapter pages arrive later through setChapters or addChapters.
     */
    public ReaderPageAdapter(Activity activity, List<ReadPage> chapters) {
        this.activity = (ReadActivity) activity;
        settings = ReaderPrefs.getInstance(activity);
        tbModel = new ReaderTbModel(activity);
        //第一进入
        if (chapters == null) {
            ReadPage loading = new ReadPage();
            loading.type = 8;
            pages.add(loading);

            ReadPage end = new ReadPage();
            end.type = 7;
            pages.add(end);
            // Index 1 selects the type 7 tail, the entry whose binding and selection ask for the
            // next chapter.
            pageIndex = 1;
            adManager = new AdCacheLoader(activity);
        }
    }

    /**
     * 收集当前页面中的广告配置并重新请求广告
     */
    private void syncAdLinks() {
        // Ads are collected in list order from two sources: the chapter ad of each type 5 page and
        // the start ad of each type 9 or type 11 page. If none are found, the loader is left
        // untouched. Otherwise it is cleared before the new request.
        List<AdInfo> allAds = new ArrayList<>();
        for (ReadPage page : pages) {
            AdInfo chapterAd = page.getChapterAdModel();
            if (chapterAd != null && page.type == 5) {
                allAds.add(chapterAd);
            }
            AdInfo startAd = page.getStartAdModel();
            if (startAd != null && (page.type == 9 || page.type == 11)) {
                allAds.add(startAd);
            }
        }
        if (!allAds.isEmpty()) {
            adManager.clearAll();
            adManager.requestAds(allAds);
        }
    }

    public void refreshAds() {
        // Only the chapter-ad view from the latest type 5 binding is resumed; before any such
        // binding this does nothing.
        if (adMultiView != null) {
            adMultiView.resumeVideo();
        }
    }

    private void showLoginDialog() {
        // Both buttons dismiss the dialog, and confirm first opens login through LoginManager.
        // onCommentEntryClick shows it when the phone mode is "device".
        new ConfirmDialog(activity, "发表评论需登录", "登录", "取消", "根据《网络安全法》社区发言规定") {
            @Override
            public void onConfirm() {
                super.onConfirm();
                LoginManager.getInstance().openLogin(activity);
                dismiss();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                dismiss();
            }
        }.show();
    }

    /**
     * True while pageIndex is below the last index. Example: after the constructor's two
     * placeholders, pageIndex is 1 and size is 2, so there is no next page.
     */
    @Override
    public boolean hasNextPage() {
        return pages != null && pageIndex < pages.size() - 1;
    }

    /**
     * Only the index is checked, so the type 8 placeholder at index 0 counts as a previous page.
     */
    @Override
    public boolean hasPrevPage() {
        return pageIndex > 0;
    }

    /**
     * Each resource is null-checked, so this can run before any page or ad was bound. Only the two
     * latest ad views are destroyed, because each bind overwrote the field holding the earlier
     * one.
     */
    public void release() {
        if (adManager != null) {
            adManager.release();
        }
        if (tbModel != null) {
            tbModel.clear();
        }
        if (adMultiView != null) {
            adMultiView.destroyAd();
        }
        if (pagerAdView != null) {
            pagerAdView.destroyAd();
        }
    }

    public int getColumns() {
        return columns;
    }

    public int getLineOffset() {
        return lineOffset;
    }

    /**
     * 获取每页行数
     */
    public int getLinesPerPage() {
        return linesPerPage;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Returns at once until getView has set contentView. It runs on every getView, so the counts
     * follow the current text size and spacing from ReaderPrefs.
     */
    public void applyTextStyle() {
        if (contentView == null) {
            return;
        }
        // Size and spacing must be applied before getLineHeight is read, because the line height
        // used by the divisions below depends on both.
        contentView.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
        contentView.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);

        // Lines per page is getReaderWidth() divided by the line height, truncated. Example: 1800
        // / 60 gives 30. columns and lineOffset below use the same division, one with
        // getAdsWidth() and one with DensityUtil.dp2px(100.0F) taken off the width first. A zero line height
        // divides to infinity, which the int cast turns into Integer.MAX_VALUE.
        int lineNumberByWidth = (int) ((ReaderPrefs.getInstance(activity).getReaderWidth() * 1f) / contentView.getLineHeight());
        setLinesPerPage(lineNumberByWidth);
        setPaint(contentView.getPaint());
        setColumns((int) (ReaderPrefs.getInstance(activity).getAdsWidth() * 1f / contentView.getLineHeight()));
        setLineOffset((int) (((ReaderPrefs.getInstance(activity).getReaderWidth() - DensityUtil.dp2px(100.0F)) * 1f) / contentView.getLineHeight()));
    }

    /**
     * Set by applyTextStyle to the number of lines that fit the reader width less 100 dp; read
     * back through getLineOffset.
     */
    public void setLineOffset(int lineOffset) {
        this.lineOffset = lineOffset;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * 本书连载状态（"Y" 已完结），随章节内容一起下发
     */
    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    @Override
    public ReadPage getPrevPage() {
        // This requires pageIndex - 1 >= 0, so the entry at position 0 can be returned as the
        // previous page.
        if (pages != null && pageIndex - 1 >= 0 && pages.size() > pageIndex - 1) {
            return pages.get(pageIndex - 1);
        }
        return null;
    }

    /**
     * Decrements without a bounds check, so callers must check hasPrevPage first. A pageIndex of
     * -1 makes getCurrentPage throw on pages.get.
     */
    @Override
    protected void prevPage() {
        --pageIndex;
    }

    /**
     * 设置每页行数
     */
    public void setLinesPerPage(int lines) {
        linesPerPage = lines;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * The parameter named pages is the single entry being bound and hides the field; this.pages is
     * the whole list, which the type 7 branch uses. A null entry only reveals the loading-tip
     * layout. An entry whose type matches no branch leaves every sub-layout as getView hid it.
     */
    private View bindPage(View convertView, ReadPage pages) {
        if (pages == null) {
            convertView.findViewById(R.id.rl_tip).setVisibility(View.VISIBLE);
            return convertView;
        }
        if (pages.chapterTbConf != null) Logger.log("bindData-->" + pages.chapterTbConf.key_words);
        if (currentPage != null) Logger.log("select pages-->" + currentPage.type + "  pages-->" + pages.type);
        // 正文页
        if (pages.type == 0) {
            // Type 0 body page: title bar, text with optional comment bubbles, keyword links and a
            // page label. On a chapter's last page it can also get a comment block.
            RelativeLayout ll_chapter = convertView.findViewById(R.id.lv_chapter);
            ll_chapter.setVisibility(View.VISIBLE);
            TextView titleView = convertView.findViewById(R.id.chapter_total_title);
            ImageView exit = convertView.findViewById(R.id.iv_exit);
            ConstraintLayout cl_layout = convertView.findViewById(R.id.ll_chapter_title);
            // Top padding equals the status bar height, so the title row sits below the status
            // bar.
            cl_layout.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

            TextView tv_content = convertView.findViewById(R.id.tv_content);

            LinearLayout ll_tips = convertView.findViewById(R.id.ll_tips);
            // Hidden on every bind. Only bindCommentSection, reached for a last page with enough
            // free space, can show it again, and only after its comment request succeeds.
            ll_tips.setVisibility(View.GONE);

            TextView tv_flag = convertView.findViewById(R.id.tv_flag);
            TextView chapter_front = convertView.findViewById(R.id.chapter_front);
            TextView tv_key_word = convertView.findViewById(R.id.tv_key_word);

            // prectent is shown as it is; null or empty gives empty text. The pay, ad and
            // book-name pages treat it the same way.
            chapter_front.setText(TextUtils.isEmpty(pages.prectent) ? "" : pages.prectent);

            // random.nextInt(size) yields 0..size-1, so any tip can be drawn. Example: three tips
            // give index 0, 1 or 2.
            if (tips != null && tips.size() > 0) {
                tv_key_word.setText(tips.get(random.nextInt(tips.size())));
            } else {
                tv_key_word.setText("");
            }

            // On ACTION_DOWN the parent is told not to intercept, so the slider does not take the
            // tap as a page swipe. ACTION_UP calls exitOrConfirm, and returning true claims every
            // event of the gesture.
            exit.setOnTouchListener((v, event) -> {
                v.performClick();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //通知父控件不拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        activity.exitOrConfirm();
                        break;
                }
                //消费事件
                return true;
            });

            // Theme 1 or night mode takes the night resources; themes 0, 2 and 3 each have their
            // own set. Views are recycled, so any other theme value keeps whatever colors the view
            // had from its previous binding. The same branching repeats in every page type below.
            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || ReaderPrefs.getInstance(activity).isNight()) {
                ll_chapter.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                tv_content.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                exit.setImageResource(R.mipmap.ic_chapter_details_close_night);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                ll_chapter.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                tv_content.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                exit.setImageResource(R.mipmap.ic_chapter_details_close);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                ll_chapter.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                tv_content.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                exit.setImageResource(R.mipmap.ic_back_chapter);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                ll_chapter.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                tv_content.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                exit.setImageResource(R.mipmap.ic_chapter_details_close);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
            }
            titleView.setText(pages.title);

            // list pairs a paragraph index (linePos) with an index into spans (commentPos). spans
            // holds only this chapter's comment positions.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            List<CommentPosBean> list = new ArrayList<>();
            List<ReadingPosition> spans = new ArrayList<>();

            if (commentSpans != null && commentSpans.size() > 0) {
                for (int i = 0; i < commentSpans.size(); i++) {
                    // pages.chapter_id is dereferenced here, so it must be non-null whenever any
                    // comment position exists.
                    if (pages.chapter_id.equals(commentSpans.get(i).chapterId)) {
                        spans.add(commentSpans.get(i));
                    }
                }

                if (pages.paragraphBeanList != null && pages.paragraphBeanList.size() > 0) {
                    for (int j = 0; j < pages.paragraphBeanList.size(); j++) {
                        for (int k = 0; k < spans.size(); k++) {
                            // A comment belongs to paragraph j when its end offset lies within
                            // start..end, both ends included. Example: if paragraph 2 spans
                            // 120..180, a comment ending at 180 maps to it and one ending at 181
                            // does not. Where one paragraph's end equals the next one's start, a
                            // comment ending there maps to both.
                            if (spans.get(k).end >= pages.paragraphBeanList.get(j).start && spans.get(k).end <= pages.paragraphBeanList.get(j).end) {
                                CommentPosBean bean = new CommentPosBean();
                                bean.linePos = j;
                                bean.commentPos = k;
                                list.add(bean);
                            }
                        }
                    }
                }
            }

            // Bubbles and long-press positions are built only when isShowParagraphBubble() returns
            // false. When it returns true, the lines are joined as plain text.
            if (!settings.isShowParagraphBubble()) {
                for (int i = 0; i < pages.lines.size(); i++) {
                    SpannableString sp = new SpannableString(pages.lines.get(i));
                    // linePos holds paragraph index j but is compared with line index i, so
                    // paragraphBeanList and lines must be in one-to-one order. The break after the
                    // first match means a line shows at most one bubble.
                    for (int j = 0; j < list.size(); j++) {
                        if (i != list.get(j).linePos) {
                            continue;
                        }

                        // Inserts "&&" before the line's last character. Example: "abc\n" becomes
                        // "abc&&\n", and the span below covers the two marker characters with the
                        // count image.
                        String temp = insertMarker(pages.lines.get(i), "&&", pages.lines.get(i).length() - 1);
                        sp = new SpannableString(temp);
                        ReadingPosition bean = spans.get(list.get(j).commentPos);
                        // Counts above 99 are capped in the label: 150 shows "99+", while 42 shows
                        // "42".
                        String content = bean.counter_comment > 99 ? "99+" : bean.counter_comment + "";
                        BitmapDrawable d = CommentCountDrawables.create(activity, content);
                        // Setting the bounds to the bitmap's own size gives the span a drawable of
                        // that size.
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                        try {
                            JSONObject dataJson = new JSONObject();
                            dataJson.put("book_id", bookId);
                            StatisticTracker.trackView("70008", "-1200", "", dataJson.toString());
                        } catch (Exception e) {
                        }

                        // The adapter is passed in so a tap on the span can reach
                        // onCommentSpanClick with this position and page.
                        CommentSpan span = new CommentSpan(d, 3, bean, pages, this);

                        // The marker is found again as the last '&' in the line. Example: in
                        // "abc&&\n" lastIndexOf gives 4, so spanEnd is 5 and the span covers
                        // indexes 3 to 5, exactly "&&".
                        int spanEnd = sp.toString().lastIndexOf("&") + 1;
                        sp.setSpan(span, spanEnd - 2, spanEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                        break;
                    }
                    // Lines without a matching comment are appended unchanged.
                    builder.append(sp);
                }
                tv_content.setText(builder);
                // The single-element arrays let the touch listener store the last ACTION_DOWN
                // position where the long-click listener, given the same arrays, can read it. The
                // touch listener returns false so normal handling, including long-click detection,
                // still runs.
                int[] x = new int[1];
                int[] y = new int[1];
                tv_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                x[0] = (int) event.getX();
                                y[0] = (int) event.getY();
                                break;
                        }
                        return false;
                    }
                });

                tv_content.setOnLongClickListener(new ParagraphLongClickListener(this, pages, tv_content, x, y));
            } else {
                StringBuilder key = new StringBuilder();
                for (int j = 0; j < pages.lines.size(); j++) {
                    key.append(pages.lines.get(j));
                }
                tv_content.setText(key.toString());
            }

            // Keyword links are bound on both paths, over either the spanned or the plain text.
            bindKeywordLinks(tv_content, pages);
            tv_flag.setText("第" + pages.index + "/" + pages.totalPage + "页");
            // This is the space left under the text: getReaderWidth() minus the line count times
            // the line height. Example: 1800 - 20 * 60 = 600. The end-of-chapter comment block is
            // added only on the chapter's last page, and only when this exceeds DensityUtil.dp2px(332.0F).
            int offset = settings.getReaderWidth() - pages.lines.size() * tv_content.getLineHeight();
            if (pages.isLastPage && offset > DensityUtil.dp2px(332.0F)) {
                bindCommentSection(pages, ll_tips);
            }
        } else if (pages.type == 1) {
            // 书籍信息页
            LinearLayout layout = convertView.findViewById(R.id.lv_similar);
            // Type 1 book info page: cover, name, reader count or new-listing label, author and a
            // recommendation button.
            layout.setVisibility(View.VISIBLE);
            CustomETImageView iv_icon = convertView.findViewById(R.id.tv_icon);
            iv_icon.setImageShape(ETImageView.ImageShape.ROUNDED);
            iv_icon.setRoundRadius(8);
            TextView book_name = convertView.findViewById(R.id.book_name);
            TextView book_readers = convertView.findViewById(R.id.book_readers);
            TextView book_content = convertView.findViewById(R.id.book_author);
            TextView recommend = convertView.findViewById(R.id.similar_recommend);
            recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In child mode the recommendation button ignores taps entirely and sends no
                    // click event.
                    if (UserInfoPrefs.getInstance(activity).isChildModel()) {
                        return;
                    }
                    InvitationActivity.startFromReader(activity, bookId, true);
                    StatisticTracker.trackClick("70008", "-1068", "", "");
                }
            });
            TextView similar_new_tag = convertView.findViewById(R.id.similar_new_tag);
            TextView similar_read_tag = convertView.findViewById(R.id.similar_read_tag);

            // The three icons are picked with the theme. For a theme value with no branch they
            // stay null, and the compound drawables set below are cleared.
            Drawable drawableHot = null;
            Drawable drawableRecommend = null;
            Drawable drawableNew = null;
            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_readers.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_content.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                similar_new_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                similar_read_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                recommend.setTextColor(activity.getResources().getColor(R.color.reader_status_night));

                drawableHot = activity.getResources().getDrawable(R.mipmap.ic_chapter_colors_night);
                drawableRecommend = activity.getResources().getDrawable(R.mipmap.ic_chapter_details_more_colors_night);
                drawableNew = activity.getResources().getDrawable(R.mipmap.ic_chapter_ended_colors_night);
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_readers.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_content.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                similar_new_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                similar_read_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                recommend.setTextColor(activity.getResources().getColor(R.color.reader_status_default));

                drawableHot = activity.getResources().getDrawable(R.mipmap.ic_chapter_colors);
                drawableRecommend = activity.getResources().getDrawable(R.mipmap.ic_chapter_details_more_colors);
                drawableNew = activity.getResources().getDrawable(R.mipmap.ic_chapter_ended_colors);
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_readers.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_content.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                similar_new_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                similar_read_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                recommend.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                drawableHot = activity.getResources().getDrawable(R.mipmap.ic_shelf_book_colors);
                drawableRecommend = activity.getResources().getDrawable(R.mipmap.ic_back_details_colors);
                drawableNew = activity.getResources().getDrawable(R.mipmap.ic_hot_colors);
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                layout.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_readers.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_content.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                similar_new_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                similar_read_tag.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                recommend.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));

                drawableHot = activity.getResources().getDrawable(R.mipmap.ic_chapter_colors);
                drawableRecommend = activity.getResources().getDrawable(R.mipmap.ic_chapter_details_more_colors);
                drawableNew = activity.getResources().getDrawable(R.mipmap.ic_chapter_ended_colors);
            }
            if (pages != null && pages.chapterItemTitle != null) {
                iv_icon.loadImage(pages.chapterItemTitle.item_cover, R.mipmap.bg_default_cover);
                book_name.setText(pages.chapterItemTitle.item_name);
                // With a reader description present, readers_num 0 shows the fixed new-listing
                // text with the new icon; any other value shows the description with the hot icon.
                // The author line then reads "<author> 著".
                if (!TextUtils.isEmpty(pages.chapterItemTitle.counter_reader_desc)) {
                    if (pages.chapterItemTitle.readers_num == 0) {
                        book_readers.setCompoundDrawablesWithIntrinsicBounds(drawableNew, null, null, null);
                        book_readers.setText("新品上架");
                    } else {
                        book_readers.setText(pages.chapterItemTitle.counter_reader_desc);
                        book_readers.setCompoundDrawablesWithIntrinsicBounds(drawableHot, null, null, null);
                        book_content.setCompoundDrawablePadding(10);
                    }
                    book_content.setText(pages.chapterItemTitle.author + " 著");
                } else {
                    // With no reader description, the author view receives that empty or null
                    // description instead of the author, so it ends up empty.
                    book_content.setText(pages.chapterItemTitle.counter_reader_desc);
                }
                recommend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRecommend, null);
            }
        }
        // 版权页
        else if (pages.type == 2) {
            convertView.findViewById(R.id.copyright_layout).setVisibility(View.VISIBLE);
            RelativeLayout ll_copyright = convertView.findViewById(R.id.ll_copyright);
            TextView book_name = convertView.findViewById(R.id.book_name);
            TextView book_author = convertView.findViewById(R.id.book_author);
            TextView book_publish_company = convertView.findViewById(R.id.book_publish_company);
            TextView book_publish_time = convertView.findViewById(R.id.book_publish_time);
            TextView book_isbn = convertView.findViewById(R.id.book_isbn);
            TextView book_copy_right = convertView.findViewById(R.id.tv_content);
            TextView book_title_copyright = convertView.findViewById(R.id.book_title_copyright);
            book_name.setText(new StringBuilder().append("书名：").append(pages.chapterCopyright.item_name).toString());
            book_author.setText(new StringBuilder().append("作者：").append(pages.chapterCopyright.author).toString());
            book_publish_company.setText(new StringBuilder().append("出版社：").append(pages.chapterCopyright.authorized_from).toString());
            book_publish_time.setText(new StringBuilder().append("出版时间：").append(pages.chapterCopyright.publishing_time).toString());
            book_isbn.setText(new StringBuilder().append("ISBN：").append(pages.chapterCopyright.isbn).toString());

            // The authorization statement is followed by a fixed rights line on a new line.
            book_copy_right.setText(pages.chapterCopyright.authorized_statement + "\n版权所有，侵权必究");
            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                ll_copyright.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                book_title_copyright.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_author.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_publish_company.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_publish_time.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_isbn.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                book_copy_right.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                ll_copyright.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                book_title_copyright.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_author.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_publish_company.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_publish_time.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_isbn.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                book_copy_right.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                ll_copyright.setBackground(activity.getResources().getDrawable(R.color.reader_bg_copyright_green));
                book_title_copyright.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_author.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_publish_company.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_publish_time.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_isbn.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                book_copy_right.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                ll_copyright.setBackground(activity.getResources().getDrawable(R.color.reader_bg_copyright_peach));
                book_title_copyright.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_author.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_publish_company.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_publish_time.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_isbn.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                book_copy_right.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
            }
        }
        // 付费页
        else if (pages.type == 3) {
            // Type 3 pay page: the chapter's opening lines followed by one or two payment options.
            convertView.findViewById(R.id.end_layout).setVisibility(View.VISIBLE);
            (convertView.findViewById(R.id.rl_status)).setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
            RelativeLayout pay_layout = convertView.findViewById(R.id.pay_layout);
            LinearLayout ll_pay_layout = convertView.findViewById(R.id.ll_pay_layout);
            TextView tv_pay_title = convertView.findViewById(R.id.tv_pay_title);
            TextView tv_pay_value = convertView.findViewById(R.id.tv_pay_value);
            // The title uses the chapter title size with fixed 16 dp spacing. The content uses the
            // same size and spacing as body text, so both lay out alike.
            tv_pay_title.setTextSize(settings.getChapterTextSize());
            tv_pay_title.setLineSpacing(DensityUtil.dp2px(16.0F), 1.0f);
            TextView tv_pay_content = convertView.findViewById(R.id.tv_pay_content);
            TextView tv_pay_key = convertView.findViewById(R.id.tv_pay_key);

            tv_pay_content.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
            tv_pay_content.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);
            TextView tv_pay_now = convertView.findViewById(R.id.tv_pay_now);
            TextView tv_pay_message = convertView.findViewById(R.id.tv_pay_message);
            tv_pay_message.setVisibility(View.GONE);

            TextView chapter_front = convertView.findViewById(R.id.chapter_front_end);
            TextView tv_key_word = convertView.findViewById(R.id.tv_key_word_end);
            chapter_front.setText(TextUtils.isEmpty(pages.prectent) ? "" : pages.prectent);

            if (tips != null && tips.size() > 0) {
                tv_key_word.setText(tips.get(random.nextInt(tips.size())));
            } else {
                tv_key_word.setText("");
            }

            Drawable video = null;
            Drawable member = null;
            String key = TextUtils.isEmpty(pages.title) ? "" : pages.title;
            tv_pay_title.setText(key);
            // Payment entry 0 is bound to pay_layout and entry 1, when present, to tv_pay_now;
            // entries past index 1 are not shown. With exactly one entry, tv_pay_now is hidden.
            if (pages.payment != null && pages.payment.size() > 0) {
                if (pages.payment.size() > 1) {
                    pay_layout.setVisibility(View.VISIBLE);
                    tv_pay_now.setVisibility(View.VISIBLE);
                    tv_pay_key.setText(pages.payment.get(0).desc);
                    tv_pay_now.setText(pages.payment.get(1).desc);
                    tv_pay_now.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            // Only DOWN and UP are handled; other events return false and pass on.
                            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                                return false;
                            }
                            //通知父控件不拦截
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            // Acts only on UP, and only when the selected page has the same index
                            // as the page this listener was bound for. The comparison uses the
                            // page number, not the chapter.
                            if (action == MotionEvent.ACTION_UP && currentPage != null && currentPage.index == pages.index) {
                                // Dispatch on entry 1's type: VIDEO opens the reward video with
                                // the whole payment list, COIN and VOUCHER go to the
                                // purchaseChapter hook, RECHARGE opens the balance screen and
                                // MEMBERSHIP shows a recharge dialog. Each sends its own click
                                // event. An unknown type does nothing but still consumes the
                                // gesture.
                                if ("VIDEO".equals(pages.payment.get(1).type)) {
                                    RewardVideoActivity.startWithFrom(activity, pages.payment, false, "freeread");

                                    try {
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("novel_id", pages.bookId);
                                        dataJson.put("chapter_id", pages.chapter_id);
                                        StatisticTracker.trackClick("70008", "-1301", "", dataJson.toString());
                                    } catch (Exception e) {
                                    }
                                } else if ("COIN".equals(pages.payment.get(1).type)) {
                                    purchaseChapter(pages.chapter_id, "COIN");

                                    try {
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("novel_id", pages.bookId);
                                        dataJson.put("chapter_id", pages.chapter_id);
                                        StatisticTracker.trackClick("70008", "-1002", "", dataJson.toString());
                                    } catch (Exception e) {
                                    }
                                } else if ("VOUCHER".equals(pages.payment.get(1).type)) {
                                    purchaseChapter(pages.chapter_id, "VOUCHER");

                                    try {
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("novel_id", pages.bookId);
                                        dataJson.put("chapter_id", pages.chapter_id);
                                        StatisticTracker.trackClick("70008", "-1300", "", dataJson.toString());
                                    } catch (Exception e) {
                                    }
                                } else if ("RECHARGE".equals(pages.payment.get(1).type)) {
                                    //读书充值去充值页
                                    BalanceWithdrawActivity.start(activity, "reader_book", pages.bookId);

                                    try {
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("novel_id", pages.bookId);
                                        dataJson.put("chapter_id", pages.chapter_id);
                                        StatisticTracker.trackClick("70008", "-1303", "", dataJson.toString());
                                    } catch (Exception e) {
                                    }
                                } else if ("MEMBERSHIP".equals(pages.payment.get(1).type)) {

                                    RechargeDialog rechargeDialog = new RechargeDialog(activity, "reader_book", pages.bookId);
                                    rechargeDialog.show();

                                    try {
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("novel_id", pages.bookId);
                                        dataJson.put("chapter_id", pages.chapter_id);
                                        StatisticTracker.trackClick("70008", "-1302", "", dataJson.toString());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            //消费事件
                            return true;
                        }
                    });

                } else {
                    pay_layout.setVisibility(View.VISIBLE);
                    tv_pay_now.setVisibility(View.GONE);
                    tv_pay_key.setText(pages.payment.get(0).desc);
                }
                // Same dispatch as tv_pay_now, driven by entry 0; it is attached whenever at least
                // one payment entry exists.
                pay_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                            return false;
                        }
                        //通知父控件不拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (action == MotionEvent.ACTION_UP && currentPage != null && currentPage.index == pages.index) {
                            if ("VIDEO".equals(pages.payment.get(0).type)) {
                                RewardVideoActivity.startWithFrom(activity, pages.payment, false, "freeread");

                                try {
                                    JSONObject dataJson = new JSONObject();
                                    dataJson.put("novel_id", pages.bookId);
                                    dataJson.put("chapter_id", pages.chapter_id);
                                    StatisticTracker.trackClick("70008", "-1301", "", dataJson.toString());
                                } catch (Exception e) {
                                }
                            } else if ("COIN".equals(pages.payment.get(0).type)) {
                                purchaseChapter(pages.chapter_id, "COIN");

                                try {
                                    JSONObject dataJson = new JSONObject();
                                    dataJson.put("novel_id", pages.bookId);
                                    dataJson.put("chapter_id", pages.chapter_id);
                                    StatisticTracker.trackClick("70008", "-1002", "", dataJson.toString());
                                } catch (Exception e) {
                                }
                            } else if ("VOUCHER".equals(pages.payment.get(0).type)) {
                                purchaseChapter(pages.chapter_id, "VOUCHER");

                                try {
                                    JSONObject dataJson = new JSONObject();
                                    dataJson.put("novel_id", pages.bookId);
                                    dataJson.put("chapter_id", pages.chapter_id);
                                    StatisticTracker.trackClick("70008", "-1300", "", dataJson.toString());
                                } catch (Exception e) {
                                }
                            } else if ("RECHARGE".equals(pages.payment.get(0).type)) {
                                BalanceWithdrawActivity.start(activity, "reader_book", pages.bookId);

                                try {
                                    JSONObject dataJson = new JSONObject();
                                    dataJson.put("novel_id", pages.bookId);
                                    dataJson.put("chapter_id", pages.chapter_id);
                                    StatisticTracker.trackClick("70008", "-1303", "", dataJson.toString());
                                } catch (Exception e) {
                                }
                            } else if ("MEMBERSHIP".equals(pages.payment.get(0).type)) {
                                RechargeDialog rechargeDialog = new RechargeDialog(activity, "reader_book", pages.bookId);
                                rechargeDialog.show();

                                try {
                                    JSONObject dataJson = new JSONObject();
                                    dataJson.put("novel_id", pages.bookId);
                                    dataJson.put("chapter_id", pages.chapter_id);
                                    StatisticTracker.trackClick("70008", "-1302", "", dataJson.toString());
                                } catch (Exception e) {
                                }
                            }
                        }
                        //消费事件
                        return true;
                    }
                });
            }

            View view1 = convertView.findViewById(R.id.view1);
            View view2 = convertView.findViewById(R.id.view2);
            TextView tv_uncky = (TextView) convertView.findViewById(R.id.tv_uncky);
            // The video icon is the same in every theme; the member icon changes with the theme.
            video = activity.getResources().getDrawable(R.mipmap.ic_video_pay_lights);

            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                member = activity.getResources().getDrawable(R.mipmap.ic_end_member_night);
                tv_pay_key.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                view1.setBackground(activity.getResources().getDrawable(R.color.reader_status_night));
                view2.setBackground(activity.getResources().getDrawable(R.color.reader_status_night));
                tv_uncky.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                pay_layout.setBackground(activity.getResources().getDrawable(R.drawable.reader_bg_night_item));
                ll_pay_layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                tv_pay_content.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_pay_title.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_pay_value.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_pay_now.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_pay_now.setBackground(activity.getResources().getDrawable(R.drawable.pay_bg_night));
                tv_pay_message.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));

            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                member = activity.getResources().getDrawable(R.mipmap.ic_end_member);
                tv_pay_key.setTextColor(activity.getResources().getColor(R.color.pay_key_default));
                view1.setBackground(activity.getResources().getDrawable(R.color.reader_status_default));
                view2.setBackground(activity.getResources().getDrawable(R.color.reader_status_default));
                tv_uncky.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                pay_layout.setBackground(activity.getResources().getDrawable(R.drawable.reader_bg_default_item));
                ll_pay_layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                tv_pay_content.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_pay_title.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_pay_value.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_pay_now.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_pay_now.setBackground(activity.getResources().getDrawable(R.drawable.pay_bg_defafult));
                tv_pay_message.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                member = activity.getResources().getDrawable(R.mipmap.ic_end_member);
                tv_pay_key.setTextColor(activity.getResources().getColor(R.color.pay_key_green));
                view1.setBackground(activity.getResources().getDrawable(R.color.reader_status_green));
                view2.setBackground(activity.getResources().getDrawable(R.color.reader_status_green));
                tv_uncky.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                pay_layout.setBackground(activity.getResources().getDrawable(R.drawable.reader_bg_default_item));
                ll_pay_layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                tv_pay_content.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_pay_title.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_pay_value.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_pay_now.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_pay_now.setBackground(activity.getResources().getDrawable(R.drawable.pay_bg_green));
                tv_pay_message.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                member = activity.getResources().getDrawable(R.mipmap.ic_end_member);
                tv_pay_key.setTextColor(activity.getResources().getColor(R.color.pay_key_peach));
                view1.setBackground(activity.getResources().getDrawable(R.color.reader_status_peach));
                view2.setBackground(activity.getResources().getDrawable(R.color.reader_status_peach));
                tv_uncky.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                pay_layout.setBackground(activity.getResources().getDrawable(R.drawable.reader_bg_default_item));
                ll_pay_layout.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                tv_pay_content.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_pay_title.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_pay_value.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_pay_now.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_pay_now.setBackground(activity.getResources().getDrawable(R.drawable.pay_bg_peach));
                tv_pay_message.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
            }
            // The icon next to entry 0 follows its type: the video icon for VIDEO, the member icon
            // for MEMBERSHIP, and none otherwise. A view event is sent for VIDEO, COIN, VOUCHER
            // and MEMBERSHIP, but not for RECHARGE.
            if (pages.payment == null || pages.payment.isEmpty()) {
                tv_pay_key.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if ("VIDEO".equals(pages.payment.get(0).type)) {
                tv_pay_key.setCompoundDrawablesWithIntrinsicBounds(video, null, null, null);
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("novel_id", pages.bookId);
                    dataJson.put("chapter_id", pages.chapter_id);
                    StatisticTracker.trackView("70008", "-1301", "", dataJson.toString());
                } catch (Exception e) {
                }
            } else if ("COIN".equals(pages.payment.get(0).type)) {
                tv_pay_key.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("novel_id", pages.bookId);
                    dataJson.put("chapter_id", pages.chapter_id);
                    StatisticTracker.trackView("70008", "-1002", "", dataJson.toString());
                } catch (Exception e) {
                }
            } else if ("VOUCHER".equals(pages.payment.get(0).type)) {
                tv_pay_key.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("novel_id", pages.bookId);
                    dataJson.put("chapter_id", pages.chapter_id);
                    StatisticTracker.trackView("70008", "-1300", "", dataJson.toString());
                } catch (Exception e) {
                }
            } else if ("RECHARGE".equals(pages.payment.get(0).type)) {
                tv_pay_key.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if ("MEMBERSHIP".equals(pages.payment.get(0).type)) {
                tv_pay_key.setCompoundDrawablesWithIntrinsicBounds(member, null, null, null);
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("novel_id", pages.bookId);
                    dataJson.put("chapter_id", pages.chapter_id);
                    StatisticTracker.trackView("70008", "-1302", "", dataJson.toString());
                } catch (Exception e) {
                }
            }
            // Lines are concatenated as they are, so any line breaks must already be inside the
            // strings.
            StringBuilder content = new StringBuilder();
            for (int j = 0; j < pages.lines.size(); j++) {
                content.append(pages.lines.get(j));
            }
            tv_pay_content.setText(content.toString());
            bindKeywordLinks(tv_pay_content, pages);
            // These view events are sent on every bind of the pay page, including when the same
            // page is bound again.
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("novel_id", pages.bookId);
                dataJson.put("chapter_id", pages.chapter_id);
                StatisticTracker.trackView("70008", "-1002", "", dataJson.toString());
                StatisticTracker.trackView("70008", "-1054", "", dataJson.toString());
                StatisticTracker.trackView("70008", "-1004", "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 章节反馈页
        else if (pages.type == 4) {
            // Type 4 feedback page: chapter title, themed feedback art and a button handled by
            // FeedbackTouchListener.
            convertView.findViewById(R.id.ll_feed_back_layout).setVisibility(View.VISIBLE);
            FrameLayout ll_feedback = convertView.findViewById(R.id.fl_feedback);
            ImageView feedback = convertView.findViewById(R.id.iv_feedback);
            TextView tv_feed_back = convertView.findViewById(R.id.tv_feed_back);
            TextView tv_feed_back_value = convertView.findViewById(R.id.tv_feed_back_value);
            TextView tv_check_feed_back = convertView.findViewById(R.id.tv_check_feed_back);
            TextView tv_chapter_title = convertView.findViewById(R.id.tv_chapter_title);
            (convertView.findViewById(R.id.rlStatus_layout)).setPadding(DensityUtil.dp2px(15.0F), StatusBarUtils.getStatusBarHeight(activity), DensityUtil.dp2px(15.0F), 0);

            String chapterName = TextUtils.isEmpty(pages.title) ? "" : pages.title;
            tv_chapter_title.setText(chapterName);

            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                ll_feedback.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                feedback.setImageResource(R.mipmap.ic_chapter_ended_degit);
                tv_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_feed_back_value.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_check_feed_back.setBackground(activity.getResources().getDrawable(R.drawable.delete_bg_white));
                tv_check_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_chapter_title.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                ll_feedback.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                feedback.setImageResource(R.mipmap.ic_chapter_ended);
                tv_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_feed_back_value.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_check_feed_back.setBackground(activity.getResources().getDrawable(R.drawable.bg_red_circle));
                tv_check_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_chapter_title.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                ll_feedback.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                feedback.setImageResource(R.mipmap.ic_chapter_ended_green);
                tv_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_feed_back_value.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_check_feed_back.setBackground(activity.getResources().getDrawable(R.drawable.bg_green_circle));
                tv_check_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_chapter_title.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                ll_feedback.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                feedback.setImageResource(R.mipmap.ic_chapter_ended_peach);
                tv_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_feed_back_value.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_check_feed_back.setBackground(activity.getResources().getDrawable(R.drawable.bg_orange_circle));
                tv_check_feed_back.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_chapter_title.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
            }
            tv_check_feed_back.setOnTouchListener(new FeedbackTouchListener(this, pages, tv_check_feed_back));

            // A page view event with the book id is sent on each bind.
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("book_id", pages.bookId);
                StatisticTracker.trackPageView("70008", "-6", "", dataJson.toString());
            } catch (Exception e) {
            }
        }
        // 章节中间广告页
        else if (pages.type == 5) {
            // Type 5 page: chapter text in two columns with a chapter-middle ad. Each bind
            // replaces adMultiView with this view.
            adMultiView = convertView.findViewById(R.id.chapter_ad_layout);
            ConstraintLayout cl_tabadvert_layout = convertView.findViewById(R.id.cl_tabadvert_layout);
            cl_tabadvert_layout.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
            TextView titleView = convertView.findViewById(R.id.tv_tabadvert_title);
            ImageView exit = convertView.findViewById(R.id.iv_exit);

            TextView tv_left_centent = convertView.findViewById(R.id.tv_left_content);
            TextView tv_right_content = convertView.findViewById(R.id.tv_right_content);

            tv_left_centent.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
            tv_left_centent.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);

            tv_right_content.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
            tv_right_content.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);

            titleView.setText(pages.title);
            // Same exit handling as on the body page: intercept blocked on DOWN, exitOrConfirm on
            // UP, and every event consumed.
            exit.setOnTouchListener((v, event) -> {
                v.performClick();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //通知父控件不拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        activity.exitOrConfirm();
                        break;
                }
                //消费事件
                return true;
            });

            // 左栏行数
            int lineLimit = getColumns() % 2 + getColumns() / 2;

            List<CommentPosBean> list = new ArrayList<>();
            List<ReadingPosition> spans = new ArrayList<>();

            // Comment positions are matched to paragraphs exactly as on the body page, by each
            // comment's end offset.
            if (commentSpans != null && commentSpans.size() > 0) {

                for (int i = 0; i < commentSpans.size(); i++) {
                    if (pages.chapter_id.equals(commentSpans.get(i).chapterId)) {
                        spans.add(commentSpans.get(i));
                    }
                }

                if (pages.paragraphBeanList != null && pages.paragraphBeanList.size() > 0) {
                    for (int j = 0; j < pages.paragraphBeanList.size(); j++) {
                        for (int k = 0; k < spans.size(); k++) {
                            if (spans.get(k).end >= pages.paragraphBeanList.get(j).start && spans.get(k).end <= pages.paragraphBeanList.get(j).end) {
                                CommentPosBean bean = new CommentPosBean();
                                bean.linePos = j;
                                bean.commentPos = k;
                                list.add(bean);
                            }
                        }
                    }
                }
            }

            // As on the body page, bubbles are built only when isShowParagraphBubble() returns
            // false.
            if (!settings.isShowParagraphBubble()) {
                List<SpannableString> result = new ArrayList<>();
                for (int i = 0; i < pages.lines.size(); i++) {
                    // result gains one entry per pass, so result.size() equals i. The two checks
                    // pick line lineLimit-1, the last line of the left column, and the page's last
                    // line. Both pass through StringUtils.trimLineBreak and are written back into
                    // pages.lines, so the page's own data changes and a later bind sees the
                    // trimmed text.
                    if (result.size() == lineLimit - 1) {
                        pages.lines.set(i, StringUtils.trimLineBreak(pages.lines.get(i)));
                    }
                    if (result.size() == pages.lines.size() - 1) {
                        pages.lines.set(i, StringUtils.trimLineBreak(pages.lines.get(i)));
                    }
                    SpannableString sp = new SpannableString(pages.lines.get(i));
                    for (int j = 0; j < list.size(); j++) {
                        if (i != list.get(j).linePos) {
                            continue;
                        }

                        String temp;

                        // For those two lines the marker goes at the very end instead of before
                        // the last character. Example: a trimmed "abc" becomes "abc&&", while an
                        // inner "abc\n" becomes "abc&&\n".
                        if (result.size() == lineLimit - 1 || result.size() == pages.lines.size() - 1) {
                            temp = insertMarker(pages.lines.get(i), "&&", pages.lines.get(i).length());
                        } else {
                            temp = insertMarker(pages.lines.get(i), "&&", pages.lines.get(i).length() - 1);
                        }

                        sp = new SpannableString(temp);
                        ReadingPosition bean = spans.get(list.get(j).commentPos);
                        String content = bean.counter_comment > 99 ? "99+" : bean.counter_comment + "";
                        BitmapDrawable d = CommentCountDrawables.create(activity, content);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                        try {
                            JSONObject dataJson = new JSONObject();
                            dataJson.put("book_id", bookId);
                            StatisticTracker.trackView("70008", "-1200", "", dataJson.toString());
                        } catch (Exception e) {
                        }
                        CommentSpan span = new CommentSpan(d, 3, bean, pages, this);

                        int spanEnd = sp.toString().lastIndexOf("&") + 1;
                        // This span uses SPAN_INCLUSIVE_EXCLUSIVE, where the body page uses
                        // SPAN_EXCLUSIVE_INCLUSIVE.
                        sp.setSpan(span, spanEnd - 2, spanEnd, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    }
                    result.add(sp);
                }
                SpannableStringBuilder left = new SpannableStringBuilder();
                // The left column takes lineLimit = columns % 2 + columns / 2 lines, which is half
                // rounded up. Example: columns 7 gives 1 + 3 = 4, so of 7 lines, indexes 0 to 3 go
                // left and 4 to 6 go right; columns 6 gives 3.
                if (result.size() >= lineLimit) {

                    for (int i = 0; i < lineLimit; i++) {
                        left.append(result.get(i));
                    }

                    tv_left_centent.setText(left);

                    try {
                        SpannableStringBuilder right = new SpannableStringBuilder();
                        for (int i = lineLimit; i < result.size(); i++) {
                            right.append(result.get(i));
                        }
                        tv_right_content.setText(right);
                    } catch (Exception e) {
                    }

                } else {
                    // With fewer lines than lineLimit, everything goes into the left column and
                    // the right one is cleared. The last line is trimmed once more and appended as
                    // a plain String.
                    for (int i = 0; i < result.size(); i++) {
                        if (i == result.size() - 1) {
                            left.append(StringUtils.trimLineBreak(result.get(i).toString()));
                        } else {
                            left.append(result.get(i));
                        }
                    }
                    tv_left_centent.setText(left);
                    tv_right_content.setText("");
                }
                // Each column keeps its own last ACTION_DOWN position in single-element arrays,
                // shared with its long-click listener. The right column's listener also receives
                // the left view.
                int[] xLeft = new int[1];
                int[] yLeft = new int[1];
                int[] xRight = new int[1];
                int[] yRight = new int[1];
                tv_right_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                xRight[0] = (int) event.getX();
                                yRight[0] = (int) event.getY();
                                break;
                        }
                        return false;
                    }
                });

                tv_right_content.setOnLongClickListener(new ParagraphLongClickListener2(this, xRight, yRight, tv_right_content, tv_left_centent, pages));

                tv_left_centent.setOnTouchListener((v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            xLeft[0] = (int) event.getX();
                            yLeft[0] = (int) event.getY();
                            break;
                    }
                    return false;
                });
                tv_left_centent.setOnLongClickListener(new TextLongClickListener(this, tv_left_centent, xLeft, yLeft, pages));
            } else {
                // Without bubbles, the same split by lineLimit applies to plain strings.
                StringBuilder left = new StringBuilder();
                if (pages.lines.size() >= lineLimit) {
                    for (int k = 0; k < lineLimit; k++) {
                        left.append(pages.lines.get(k));
                    }
                    tv_left_centent.setText(left.toString());
                    StringBuilder right = new StringBuilder();
                    for (int k = lineLimit; k < pages.lines.size(); k++) {
                        right.append(pages.lines.get(k));
                    }
                    tv_right_content.setText(right.toString());
                } else {
                    for (int k = 0; k < pages.lines.size(); k++) {
                        left.append(pages.lines.get(k));
                    }
                    tv_left_centent.setText(left.toString());
                    tv_right_content.setText("");
                }
            }

            // 右栏关键词延迟绑定，排除左栏已展示的关键词
            List<String> exposedKeywords = bindKeywordLinks(tv_left_centent, pages);
            // exposedKeywords is the list that the left column's exposure listener appends to. The
            // right column reads it 100 ms later, so only keywords reported exposed by then are
            // excluded, and they also lower the right column's link count.
            tv_right_content.postDelayed(() -> bindKeywordLinksExcluding(tv_right_content, pages, exposedKeywords), 100L);

            TextView tv_flag = convertView.findViewById(R.id.tv_ad_flag);
            tv_flag.setText("第" + pages.index + "/" + pages.totalPage + "页");

            TextView chapter_front = convertView.findViewById(R.id.chapter_front_ad);
            TextView tv_key_word = convertView.findViewById(R.id.tv_key_word_ad);

            chapter_front.setText(TextUtils.isEmpty(pages.prectent) ? "" : pages.prectent);

            if (tips != null && tips.size() > 0) {
                tv_key_word.setText(tips.get(random.nextInt(tips.size())));
            } else {
                tv_key_word.setText("");
            }

            LinearLayout layout = convertView.findViewById(R.id.ll_baseline_view);
            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                tv_left_centent.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_right_content.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                exit.setImageResource(R.mipmap.ic_chapter_details_close_night);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                tv_left_centent.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_right_content.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                exit.setImageResource(R.mipmap.ic_chapter_details_close);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                tv_left_centent.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_right_content.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                exit.setImageResource(R.mipmap.ic_back_chapter);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                layout.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                tv_left_centent.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_right_content.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                titleView.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                exit.setImageResource(R.mipmap.ic_chapter_details_close);
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
            }

            // The ad view gets this page, the selected page and the slot name. It reports through
            // the onAdReported hook and is filled by the ad loader with the page's chapter ad.
            adMultiView.setPageInfo(pages, currentPage, "chapter_middle");
            adMultiView.setReportListener(this::onAdReported);
            adManager.fetchAd(pages.getChapterAdModel(), adMultiView);
            // Registers the view with touchDispatcher on every bind. The container is made visible
            // only after the ad is wired.
            bindAdExposure(adMultiView);
            convertView.findViewById(R.id.chapter_ad_container).setVisibility(View.VISIBLE);
        }
        // 推荐页
        else if (pages.type == 6) {
            // Type 6 recommendations: the container stays hidden here, and onPageSelected reveals
            // it through endView. The recommendation view uses the adapter's chapterId and bookId,
            // not the entry's.
            convertView.findViewById(R.id.rl_recommend).setVisibility(View.GONE);
            RecommentView recommentView = (RecommentView) convertView.findViewById(R.id.recommend);
            recommentView.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
            recommentView.bind(activity, chapterId, bookId);
            View tv_last_view = convertView.findViewById(R.id.tv_last_view);
            // Stops the parent from intercepting but returns false, so the view's own click
            // handling still runs.
            tv_last_view.setOnTouchListener((v, event) -> {
                v.performClick();
                //通知父控件不拦截
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
        }
        // 加载下一章提示页
        else if (pages.type == 7) {
            // Type 7 next-chapter placeholder: apart from the request below, only theming happens
            // here.
            convertView.findViewById(R.id.rl_tip).setVisibility(View.VISIBLE);
            FrameLayout ll_last = convertView.findViewById(R.id.ll_last);
            TextView tv_progress = convertView.findViewById(R.id.tv_progress);
            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                ll_last.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                ll_last.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                ll_last.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_green));

            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                ll_last.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
            }

            // 用倒数第二页的下一章id请求下一章
            if (this.pages.size() > 1) {
                // Requests the chapter after the entry just before this tail. onPageSelected makes
                // the same request when this entry is selected, so the hook can receive the same
                // id twice.
                ReadPage p = this.pages.get(this.pages.size() - 2);
                onNextChapterRequest(p.next_chapter_id);
            }
        }
        // 加载上一章提示页
        else if (pages.type == 8) {
            // Type 8 previous-chapter placeholder: only theming happens here, and getCurrentPage
            // issues the previous-chapter request.
            convertView.findViewById(R.id.rl_tip).setVisibility(View.VISIBLE);
            FrameLayout ll_last = convertView.findViewById(R.id.ll_last);
            TextView tv_progress = convertView.findViewById(R.id.tv_progress);

            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || settings.isNight()) {
                ll_last.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
                ll_last.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
                ll_last.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_green));

            } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
                ll_last.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                tv_progress.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));

            }
        }
        // 带书名标题的章节页
        else if (pages.type == 10) {
            // Type 10 page: chapter title, book name and body text as plain text without comment
            // bubbles, plus keyword links and the page label.
            LinearLayout layout = convertView.findViewById(R.id.ll_loading_layout);
            layout.setVisibility(View.VISIBLE);
            TextView tv_title = convertView.findViewById(R.id.tv_loading_title);
            TextView tv_book_name = convertView.findViewById(R.id.tv_loading_book_name);
            ImageView exit = convertView.findViewById(R.id.iv_exit);
            exit.setOnTouchListener((v, event) -> {
                v.performClick();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //通知父控件不拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        activity.exitOrConfirm();
                        break;
                }
                //消费事件
                return true;
            });
            tv_title.setTextSize(settings.getChapterTextSize());
            tv_title.setLineSpacing(DensityUtil.dp2px(16.0F), 1.0f);
            TextView tv_loading_content = convertView.findViewById(R.id.tv_loading_content);
            tv_loading_content.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
            tv_loading_content.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);
            TextView tv_flag = convertView.findViewById(R.id.tv_loading_flag);
            TextView chapter_front = convertView.findViewById(R.id.chapter_front_loading);
            TextView tv_key_word = convertView.findViewById(R.id.tv_key_word_loading);
            chapter_front.setText(TextUtils.isEmpty(pages.prectent) ? "" : pages.prectent);

            if (tips != null && tips.size() > 0) {
                tv_key_word.setText(tips.get(random.nextInt(tips.size())));
            } else {
                tv_key_word.setText("");
            }
            ConstraintLayout cl_loading_title = convertView.findViewById(R.id.cl_loading_title);
            cl_loading_title.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

            if (settings.getReaderTheme() == 1 || settings.isNight()) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_night));
                tv_title.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_loading_content.setTextColor(activity.getResources().getColor(R.color.reader_status_night));
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_night_2));
                exit.setImageResource(R.mipmap.ic_chapter_details_close_night);
            } else if (settings.getReaderTheme() == 0) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_default));
                tv_title.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_loading_content.setTextColor(activity.getResources().getColor(R.color.reader_status_default));
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_default_2));
                exit.setImageResource(R.mipmap.ic_chapter_details_close);
            } else if (settings.getReaderTheme() == 2) {
                layout.setBackground(activity.getResources().getDrawable(R.color.reader_bg_green));
                tv_title.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_loading_content.setTextColor(activity.getResources().getColor(R.color.reader_status_green));
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_green_2));
                exit.setImageResource(R.mipmap.ic_back_chapter);
            } else if (settings.getReaderTheme() == 3) {
                layout.setBackground(activity.getResources().getDrawable(R.mipmap.select_bg_book));
                tv_title.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_book_name.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_loading_content.setTextColor(activity.getResources().getColor(R.color.reader_status_peach));
                tv_flag.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                chapter_front.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                tv_key_word.setTextColor(activity.getResources().getColor(R.color.reader_status_peach_2));
                exit.setImageResource(R.mipmap.ic_chapter_details_close);
            }
            tv_title.setText(pages.title);
            tv_book_name.setText(pages.bookName);
            StringBuilder content = new StringBuilder();
            for (int j = 0; j < pages.lines.size(); j++) {
                content.append(pages.lines.get(j));
            }
            tv_loading_content.setText(content.toString());
            tv_flag.setText("第" + pages.index + "/" + pages.totalPage + "页");
            // Keyword links here are bound without exclusion and without the delayed second column
            // used on type 5 pages.
            bindKeywordLinks(tv_loading_content, pages);
        }
        // 横屏/开屏广告页
        else if (pages.type == 11 || pages.type == 9) {
            // Type 11 uses the "horizontalStart" slot and type 9 the "start" slot. Without a start
            // ad model neither sizing nor fetching happens, but the view is still shown and
            // registered for exposure.
            String key = pages.type == 11 ? "horizontalStart" : "start";
            pagerAdView = convertView.findViewById(R.id.pager_ad_layout);
            pagerAdView.setReportListener(this::onAdReported);
            pagerAdView.setPageInfo(pages, currentPage, key);
            AdInfo adInfo = pages.getStartAdModel();
            if (adInfo != null) {
                pagerAdView.applySizeAndTheme(adInfo.expressWidth, adInfo.expressHeight);
                adManager.fetchAd(pages.getStartAdModel(), pagerAdView);
            }
            pagerAdView.setVisibility(View.VISIBLE);
            bindAdExposure(pagerAdView);
        }
        return convertView;
    }

    // 页面上的长按、评论、反馈等监听读取的适配器状态
    public ReadActivity getActivity() {
        // The listener helpers read adapter state through these accessors; the static variants
        // take the adapter as an argument.
        return activity;
    }

    static ReadActivity getActivity(ReaderPageAdapter adapter) {
        return adapter.activity;
    }

    public ReaderPrefs getSettings() {
        return settings;
    }

    static ReaderPrefs getSettings(ReaderPageAdapter adapter) {
        return adapter.settings;
    }

    public String getBookId() {
        return bookId;
    }

    public ReadPage getCurrentPageItem() {
        return currentPage;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what
     * updateCommentCounts rebuilds from.
     */
    public List<ParagraphCommitCountBean> getCommitCounts() {
        return commentCounts;
    }

    static List<ParagraphCommitCountBean> getCommentCounts(ReaderPageAdapter adapter) {
        return adapter.commentCounts;
    }

    public List<ReadingPosition> getCommentSpans() {
        return commentSpans;
    }

    static List<ReadingPosition> getParagraphPositions(ReaderPageAdapter adapter) {
        return adapter.commentSpans;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * This is not a plain getter. Each call can fire onReadReport, onPrevChapterRequest,
     * onPageLoaded and onContentRefresh, so those hooks may run several times for the
     * same page.
     */
    @Override
    public ReadPage getCurrentPage() {
        if (pages != null) {
            // An index past the end returns null before any hook runs.
            if (pageIndex >= pages.size()) {
                return null;
            }
            // Index 2 is the second numbered page of a chapter. Reaching it calls onReadReport with
            // that page's chapter id.
            if (pages.size() > pageIndex && pages.get(pageIndex).index == 2) {
                onReadReport(pages.get(pageIndex).chapter_id);
            }
            if (pages.size() > pageIndex && pages.get(pageIndex) != null) {
                // On the type 8 placeholder, the previous-chapter request uses previous_chapter_id
                // of entry 1, the first page after the placeholder. A list holding only the
                // placeholder passes null.
                if (pages.get(pageIndex).type == 8) {
                    if (pages.size() > 1) {
                        onPrevChapterRequest(pages.get(1).previous_chapter_id);
                    } else {
                        onPrevChapterRequest(null);
                    }
                }
                // onPageLoaded runs only for entries with a chapter id. Placeholders built in this
                // class carry none, except the type 6 tail from setChapters, which copies the
                // first page's chapter id.
                if (!TextUtils.isEmpty(pages.get(pageIndex).chapter_id)) {
                    onPageLoaded(pages.get(pageIndex).chapter_id, pages.get(pageIndex));
                }
            }
            // Any exception from the type 6 check or from onContentRefresh is swallowed, and
            // the page is still returned.
            try {
                if (pages.get(pageIndex).type == 6) {
                    onContentRefresh();
                }
            } catch (Exception e) {
            }
            return pages.get(pageIndex);
        }
        return null;
    }

    @Override
    public ReadPage getNextPage() {
        // Returns null at the last entry, matching hasNextPage.
        if (pages != null && pages.size() > pageIndex + 1) {
            return pages.get(pageIndex + 1);
        }
        return null;
    }

    public void updateCommentCounts(ParagraphCommitCountBean bean, boolean isSingle) {
        // With isSingle the bean is appended to the collected responses; otherwise it replaces
        // them all. Appending a second response for a chapter already present keeps both, so its
        // positions appear twice.
        if (isSingle) {
            commentCounts.add(bean);
        } else {
            commentCounts.clear();
            commentCounts.add(bean);
        }

        // commentSpans is cleared and rebuilt from every collected response, not only the new one.
        if (commentSpans != null && commentSpans.size() > 0) {
            commentSpans.clear();
        }

        for (int i = 0; i < commentCounts.size(); i++) {
            // Each bean's data list must be non-null.
            for (int j = 0; j < commentCounts.get(i).data.size(); j++) {
                ReadingPosition squareChapterComment = new ReadingPosition();
                // Only positions with at least one comment are kept. Example: responses holding
                // counts [3, 0] and [5] produce two positions.
                if (commentCounts.get(i).data.get(j).counter_comment > 0) {
                    squareChapterComment.start = commentCounts.get(i).data.get(j).offset_start;
                    squareChapterComment.end = commentCounts.get(i).data.get(j).offset_end;
                    squareChapterComment.chapterId = commentCounts.get(i).data.get(j).chapter_id;
                    squareChapterComment.bookId = commentCounts.get(i).data.get(j).book_id;
                    squareChapterComment.counter_comment = commentCounts.get(i).data.get(j).counter_comment;
                    squareChapterComment.paragraph_id = commentCounts.get(i).data.get(j).paragraph_id;
                    commentSpans.add(squareChapterComment);
                }
            }
        }

        // When the selected entry is a full-page ad, the book info page or a chapter's last page,
        // the whole page set is refreshed; otherwise only the content is redrawn.
        if (currentPage != null && (currentPage.type == 9 || currentPage.type == 11 || currentPage.type == 1 || currentPage.isLastPage)) {
            refreshPages();
        } else {
            notifyPageContentChanged();
        }
    }

    /**
     * Increments without a bounds check, so callers must check hasNextPage first. An index past
     * the end makes getCurrentPage return null.
     */
    @Override
    protected void nextPage() {
        ++pageIndex;
    }

    /**
     * Read only by setChapters on first entry. A value of 1 or more gives an index that is then
     * capped at the page count.
     */
    public void setPageScale(float pageScale) {
        this.pageScale = pageScale;
    }

    /**
     * Adds one loaded chapter at either end of the list. isNext true puts it before the tail
     * placeholder; false puts it after the front placeholder and moves pageIndex. Ads are then
     * resynced and the views refreshed.
     */
    public void addChapters(List<ReadPage> pagesList, boolean isNext) {
        //添加之前去重
        if (pagesList == null) return;

        // Only the first incoming page is checked with contains, and a match skips the whole
        // chapter.
        if (pages != null && pages.size() > 0) {
            if (pagesList.size() > 0 && pages.contains(pagesList.get(0))) {
                return;
            }
        }
        int offsetPage = 0;
        for (int i = 0; i < pagesList.size(); i++) {
            if (pagesList.get(i).type == 1 ||
                    pagesList.get(i).type == 2 ||
                    pagesList.get(i).type == 9 ||
                    pagesList.get(i).type == 11) {
                offsetPage++;
            }
        }
        for (int i = 0; i < pagesList.size(); i++) {
            pagesList.get(i).index = i + 1 - offsetPage;//从1开始
            pagesList.get(i).totalPage = pagesList.size() - offsetPage;
        }

        if (isNext) {
            // Inserted at size()-1 so the tail placeholder stays last. pageIndex is not changed,
            // so if it pointed at the tail, it now points at the first new page.
            pages.addAll(pages.size() - 1, pagesList);
            // The tail is replaced by a fresh type 6 page only when the last incoming page has no
            // next_chapter_id and the tail is neither a type 6 nor a type 8 placeholder.
            if (!pagesList.isEmpty() && TextUtils.isEmpty(pagesList.get(pagesList.size() - 1).next_chapter_id)) {
                if (pages.get(pages.size() - 1).type != 8) {
                    if (pages.get(pages.size() - 1).type != 6) {
                        pages.remove(pages.size() - 1);
                        ReadPage endPage = new ReadPage();
                        endPage.type = 6;
                        pages.add(endPage);
                    }
                }
            }
        } else {
            // Inserted after index 0, the front placeholder, which shifts every existing entry up
            // by the chapter's size.
            pages.addAll(1, pagesList);
            // previous_chapter_id is read from the third incoming page when there is one, else the
            // second, else the first. If it is empty, the front placeholder is removed and
            // pageIndex becomes size-1; if it is set, the placeholder stays and pageIndex becomes
            // size. Example with 5 pages: [8, p1..p5, ...] gives 5, and after removal [p1..p5,
            // ...] gives 4; both point at p5.
            if (pagesList.size() > 2) {
                if (TextUtils.isEmpty(pagesList.get(2).previous_chapter_id)) {
                    pages.remove(0);
                    pageIndex = pagesList.size() - 1;
                } else {
                    pageIndex = pagesList.size();
                }
            } else if (pagesList.size() > 1) {
                if (TextUtils.isEmpty(pagesList.get(1).previous_chapter_id)) {
                    pages.remove(0);

                    pageIndex = pagesList.size() - 1;
                } else {
                    pageIndex = pagesList.size();
                }
            } else {
                if (TextUtils.isEmpty(pagesList.get(0).previous_chapter_id)) {
                    pages.remove(0);
                    pageIndex = pagesList.size() - 1;
                } else {
                    pageIndex = pagesList.size();
                }
            }
        }
        // Ad requests are rebuilt for the full list after every splice.
        syncAdLinks();
        // Unlike updateCommentCounts, this check does not treat the book info type as needing a
        // full refresh.
        if (currentPage != null && (currentPage.type == 9 || currentPage.type == 11 || currentPage.isLastPage)) {
            refreshPages();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setChapters(List<ReadPage> pagesList, boolean isNext, boolean addOrSet, boolean isFirstEnter, int currentLocation) {
        // With addOrSet the call becomes a splice through addChapters, and every argument other
        // than pagesList and isNext is ignored.
        if (addOrSet) {
            addChapters(pagesList, isNext);
        } else {
            List<ReadPage> copyList = new ArrayList<>();
            if (pagesList != null) {
                int position = 0;
                int offsetPage = 0;
                // Same numbering as in addChapters: types 1, 2, 9 and 11 are subtracted from each
                // index and from the total.
                for (int i = 0; i < pagesList.size(); i++) {
                    if (pagesList.get(i).type == 1 ||
                            pagesList.get(i).type == 2 ||
                            pagesList.get(i).type == 9 ||
                            pagesList.get(i).type == 11) {
                        offsetPage++;
                    }
                }
                for (int i = 0; i < pagesList.size(); i++) {
                    pagesList.get(i).index = i + 1 - offsetPage;//从1开始
                    pagesList.get(i).totalPage = pagesList.size() - offsetPage;
                }
                // Placeholders follow the last incoming page. A previous_chapter_id adds a leading
                // type 8. A next_chapter_id adds a type 7 tail; without one, the tail is a type 6
                // entry carrying bookId and the first page's chapter id. So every non-empty list
                // gets exactly one tail and at most one leading placeholder.
                if (pagesList.size() > 0) {
                    if (!TextUtils.isEmpty(pagesList.get(pagesList.size() - 1).previous_chapter_id)) {
                        ReadPage loadingPage = new ReadPage();
                        loadingPage.type = 8;
                        copyList.add(loadingPage);
                    }
                    if (!TextUtils.isEmpty(pagesList.get(pagesList.size() - 1).next_chapter_id)) {
                        ReadPage endPage = new ReadPage();
                        endPage.type = 7;
                        copyList.add(endPage);
                    } else {
                        ReadPage endPage = new ReadPage();
                        endPage.bookId = bookId;
                        endPage.chapter_id = pagesList.get(0).chapter_id;
                        endPage.type = 6;
                        copyList.add(endPage);
                    }
                }

                // With two placeholders, the pages go between them and position 1 is the first
                // real page. With only a tail, the pages go in front of it and position stays 0.
                if (copyList.size() == 2) {
                    copyList.addAll(1, pagesList);
                    position = 1;
                } else if (copyList.size() == 1) {
                    if (copyList.get(0).type == 7 || copyList.get(0).type == 6) {
                        // Only a type 7 or type 6 tail: the pages go in before it and the start
                        // position stays 0.
                        copyList.addAll(0, pagesList);
                    } else {
                        if (copyList.get(0).type == 8) {
                            copyList.addAll(1, pagesList);
                        }
                        position = 1;
                    }
                } else {
                    position = 1;
                }
                if (isFirstEnter) {

                    // On first entry, the start index is the read fraction times the full list
                    // size, truncated and capped at pagesList.size(). Example: 10 pages plus 2
                    // placeholders with pageScale 0.5 give 6. pageScale 1.0 gives 12, capped to
                    // 10, which is p10 in [8, p1..p10, tail].
                    pageIndex = (int) (copyList.size() * pageScale);
                    if (pageIndex >= pagesList.size()) {
                        pageIndex = pagesList.size();
                    }

                    // When index 0 is a book info page, which happens only without a leading
                    // placeholder, reading starts at 1 instead.
                    if (pageIndex == 0 && copyList.size() > 0 && copyList.get(pageIndex).type == 1) {
                        pageIndex = pageIndex + 1;
                    }
                } else {
                    // Otherwise reading opens at position, the first real page.
                    pageIndex = position;
                }
                // The new list replaces the old one wholesale, so entries from earlier calls are
                // dropped.
                this.pages = copyList;
                if (!addOrSet) {
                    // When not on first entry, a currentLocation strictly between 0 and the list
                    // size overrides the index; 0 or an out-of-range value keeps position.
                    if (!isFirstEnter && currentLocation > 0 && currentLocation < copyList.size()) {
                        pageIndex = currentLocation;
                    }
                }
                // Ads are re-requested for the new list before the views are rebuilt.
                syncAdLinks();
                if (currentPage != null && currentPage.isLastPage) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setColumns(int colums) {
        this.columns = colums;
    }

    public void onPageSelected(ReadPage pages) {
        // Set on selection rather than during binding, so currentPage tracks the entry the reader
        // has landed on.
        currentPage = pages;
        if (pages.type == 7) {
            // Selecting the type 7 tail requests the chapter after the entry before it. Exceptions
            // are swallowed, such as the one thrown when the list has fewer than two entries.
            try {
                ReadPage p = this.pages.get(this.pages.size() - 2);
                onNextChapterRequest(p.next_chapter_id);
            } catch (Exception e) {
            }
        }
        // On the type 6 tail the pages are reset and the recommendation layout from the last
        // getView is shown. Before any view has been bound, nothing happens.
        if (pages.type == 6) {
            if (endView != null) {
                resetPages();
                endView.setVisibility(View.VISIBLE);
            }
        }
        // On every selection, whatever its type, the latest chapter-ad view is told the selection,
        // refreshed and has its video resumed.
        if (adMultiView != null) {
            adMultiView.setSelectPages(pages);
            adMultiView.refreshAd();
            adMultiView.resumeVideo();
        }
        if (pagerAdView != null) {
            pagerAdView.setSelectPages(pages);
        }
    }

    @Override
    public View getView(View convertView, ReadPage page) {
        // Recycled views are reused; a new one is inflated without a parent.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_read_bookpage, null);
        }

        contentView = convertView.findViewById(R.id.tv_chapter_content);

        TextView tv_content = convertView.findViewById(R.id.tv_content);
        TextView tv_left_content = convertView.findViewById(R.id.tv_left_content);
        // Both text views take the reader size and spacing on every bind, so a settings change
        // reaches recycled views before bindPage fills them.
        tv_content.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
        tv_content.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);
        tv_left_content.setTextSize(ReaderPrefs.getInstance(activity).getTextSize());
        tv_left_content.setLineSpacing(DensityUtil.dp2px(ReaderPrefs.getInstance(activity).getLinespacing()), 1.0f);
        applyTextStyle();
        // The page's character range runs from its first paragraph's start to its last paragraph's
        // end. Example: paragraphs 120..180 and 181..260 give star 120 and end 260.
        if (page != null && page.paragraphBeanList != null && page.paragraphBeanList.size() > 0) {
            page.star = page.paragraphBeanList.get(0).start;
            page.end = page.paragraphBeanList.get(page.paragraphBeanList.size() - 1).end;
        }
        View lineView = convertView.findViewById(R.id.line_view);
        // The divider line shows only for page style 1.
        if (ReaderPrefs.getInstance(activity).getPageStyle() == 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        // Every sub-layout is hidden first, so a recycled view shows only the one that bindPage
        // reveals. INVISIBLE keeps them in the layout, unlike GONE.
        convertView.findViewById(R.id.lv_chapter).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.lv_similar).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.copyright_layout).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.chapter_ad_container).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.ll_feed_back_layout).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.end_layout).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.rl_tip).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.ll_loading_layout).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.pager_ad_layout).setVisibility(View.INVISIBLE);
        // endView is replaced on every getView, so it refers to the recommendation layout of the
        // most recently bound view.
        endView = convertView.findViewById(R.id.rl_recommend);
        convertView.findViewById(R.id.rl_recommend).setVisibility(View.INVISIBLE);

        bindPage(convertView, page);
        return convertView;
    }

    private List<String> bindKeywordLinks(TextView tv_content, ReadPage pages) {
        // Binds with nothing excluded and returns the list of keywords that its exposure listener
        // collects.
        return bindKeywordLinksExcluding(tv_content, pages, Collections.emptyList());
    }

    /**
     * Builds one underlined link per keyword, colored by theme and night mode. A click sends an
     * event with the keyword and passes the config's click_link, dp_link and h5_link to
     * tbModel.onClicked.
     */
    private List<LinkBuilder> buildKeywordLinks(List<String> keyWords, ChapterTbConf conf) {
        List<LinkBuilder> list = new ArrayList<>();
        int colorRes;
        if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || ReaderPrefs.getInstance(activity).isNight()) {
            colorRes = R.color.ad_keyword_night_color;
        } else {
            colorRes = R.color.color_fff90d46;
        }

        for (String keyWord : keyWords) {
            LinkBuilder linkBuilder = new LinkBuilder(keyWord);
            // The color is resolved through the application context rather than the activity.
            linkBuilder.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), colorRes));
            linkBuilder.setUnderlineStyle(1);
            linkBuilder.setOnClickListener(s -> {
                StatisticTracker.trackClick("70008", "-1160", "", StatisticTracker.toJsonString("com_keyword", s));
                tbModel.onClicked(conf.click_link, conf.dp_link, conf.h5_link);
            });
            list.add(linkBuilder);
        }
        return list;
    }

    private void bindAdExposure(ReaderBaseAdView adView) {
        // The method reference to shouldHandleTouch is cast to AdExposureListener and added again
        // on each binding.
        touchDispatcher.addExposureListener((AdExposureListener) adView::shouldHandleTouch);
    }

    /**
     * Clickable image span holding the comment position and the page it was built for. The adapter
     * is held through a WeakReference so that text kept by a view does not keep the adapter
     * reachable; a click after the adapter is collected does nothing.
     */
    private static class CommentSpan extends SpanBase {

        private WeakReference<ReaderPageAdapter> readerRef;

        private ReadingPosition comment;
        private ReadPage page;

        public CommentSpan(Drawable d, int verticalAlignment, ReadingPosition bean, ReadPage pages, ReaderPageAdapter pageAdapter) {
            super(d, verticalAlignment);
            this.comment = bean;
            this.page = pages;
            this.readerRef = new WeakReference<>(pageAdapter);
        }

        @Override
        public void onSpanClick(View view) {
            ReaderPageAdapter adapter = readerRef.get();
            if (adapter != null) {
                adapter.onCommentSpanClick(comment, page);
            }

        }
    }

    private void onCommentSpanClick(ReadingPosition comment, ReadPage pages) {
        Log.e("CenterImageSpan", "被点击了" + comment.paragraph_id);

        String message = "";
        // The excerpt is taken only when start is below the content length and end does not exceed
        // it. Example: with length 500, 120..180 gives 60 characters, while an end of 501 gives an
        // empty message.
        if (pages.contentAll.length() > comment.start && pages.contentAll.length() >= comment.end) {
            message = pages.contentAll.substring(comment.start, comment.end);
        }

        ParagraphCommentDialog paragraphCommentDialog = new ParagraphCommentDialog(activity, true, pages.bookId, pages.chapter_id,
                comment.paragraph_id + "", message, comment.start, comment.end);

        // On success, the count is raised on the same ReadingPosition object held in commentSpans,
        // and the redraw shows the new count; for example, 99 becomes "99+".
        paragraphCommentDialog.setResultListener(isSuccess -> {
            if (isSuccess) {
                comment.counter_comment++;
                notifyPageContentChanged();
            }
        });

        paragraphCommentDialog.show();
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("book_id", bookId);
        StatisticTracker.trackClick("70008", "-1200", "", dataJson.toString());
    }

    public String insertMarker(String originalString, String marker, int position) {
        // position must be between 0 and the string length, or StringBuilder.insert throws
        // StringIndexOutOfBoundsException. Example: ("abc\n", "&&", 3) returns "abc&&\n".
        StringBuilder stringBuilder = new StringBuilder(originalString);
        stringBuilder.insert(position, marker);
        return stringBuilder.toString();
    }

    /**
     * Hook with no body here. getCurrentPage calls it every time the current page's index is 2, so
     * one chapter can be reported more than once.
     */
    public void onReadReport(String chapterId) {

    }

    /**
     * Hook with no body here. getCurrentPage calls it for every current entry that has a chapter
     * id, on each call.
     */
    public void onPageLoaded(String chapterId, ReadPage page) {

    }

    /**
     * Hook with no body here. The pay page calls it with "COIN" or "VOUCHER" for the page's
     * chapter.
     */
    public void purchaseChapter(String chapterId, String type) {

    }

    public void setTips(List<String> tips) {
        // Stores the given list itself. null is accepted, since every reader of tips checks for
        // it.
        this.tips = tips;
    }

    /**
     * Sends a click event, then, with phone mode "device", shows the login dialog and stops.
     * Otherwise it opens the comment input dialog and hands it the comment list, adapter, footer,
     * count array and count text built by bindCommentSection.
     */
    public void onCommentEntryClick(ReadPage pages, List comments, ChapterEndCommentAdapter commentAdapter, View commentFooter, int[] commentCount, TextView commentCountTxt, String type) {
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("book_id", bookId);
        StatisticTracker.trackClick("70008", "-1202", "", dataJson.toString());
        if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())) {
            showLoginDialog();
            return;
        }

        ChapterCommentInputDialog inputDialog = new ChapterCommentInputDialog(this, activity, pages.title, pages, comments, commentAdapter, commentFooter, commentCount, commentCountTxt);

        inputDialog.show();
    }

    /**
     * Hook with no body here. It fires when a type 7 tail is bound or selected, with the
     * next_chapter_id of the entry before it.
     */
    public void onNextChapterRequest(String nextChapterId) {

    }

    /**
     * Hook with no body here. It fires from getCurrentPage while the type 8 placeholder is
     * current, possibly with null.
     */
    public void onPrevChapterRequest(String prevChapterId) {

    }

    /**
     * Hook with no body here. getCurrentPage calls it whenever the current entry is type 6.
     */
    public void onContentRefresh() {

    }

    /**
     * Hook with no body here; both kinds of ad view report through it.
     */
    public void onAdReported(ChapterAdsReportBean bean) {
    }

    /**
     * Links are added only when the page has a keyword config with a keyword list and either no
     * client check is required or tbModel reports the client installed.
     */
    private List<String> bindKeywordLinksExcluding(TextView keywordTv, ReadPage pages, List<String> targetList) {
        ChapterTbConf conf = pages.chapterTbConf;
        List<String> keyWordList = new ArrayList<>();
        if (conf != null && conf.key_words != null && (!conf.check_tb_client || tbModel.isTbInstalled())) {
            // per_page_num becomes the limit passed to setMaxLinks, reduced below when keywords
            // are excluded.
            int linkCount = conf.per_page_num;
            List<String> keyWords = conf.key_words;

            if (targetList != null && !targetList.isEmpty()) {
                // Keywords already exposed are excluded and also count against the page limit.
                // Example: per_page_num 3 with 1 exposed allows 2; per_page_num 2 with 2 exposed
                // allows none.
                if (linkCount > targetList.size()) {
                    linkCount = linkCount - targetList.size();
                    keyWords = ListUtils.excludeStrings(conf.key_words, targetList);
                } else {
                    keyWords = Collections.emptyList();
                }
            }

            if (!ListUtils.isEmpty(keyWords)) {
                List<LinkBuilder> valueList = buildKeywordLinks(keyWords, conf);
                if (!ListUtils.isEmpty(valueList)) {
                    LinkBuilder2 builder2 = LinkBuilder2.on(keywordTv);
                    builder2.setMaxLinks(linkCount);
                    builder2.addLinks(valueList);
                    // Each exposed keyword is added to the returned list and sent as a view event,
                    // and its monitor link is passed to tbModel. The returned list is filled by
                    // this listener, so its content depends on when exposures are reported.
                    builder2.setOnExposedListener(s -> {
                        keyWordList.add(s);
                        StatisticTracker.trackView("70008", "-1160", "", StatisticTracker.toJsonString("com_keyword", s));
                        tbModel.onExposed(conf.monitor_link);
                    });
                    builder2.build();
                }
            }
        }
        // These two steps run on every call, even with no keywords, so each binding adds another
        // reset callback to touchDispatcher.
        keywordTv.setMovementMethod(movementMethod);
        touchDispatcher.addTouchCallback(v -> movementMethod.reset());
        return keyWordList;
    }

    /**
     * Fills ll_tips with an end-of-chapter comment block: a list of up to two comments, a footer
     * with the total and a clickable header. The comment request's callback sets the container's
     * visibility.
     */
    private void bindCommentSection(ReadPage pages, View container) {
        LinearLayout commentLayout = container.findViewById(R.id.ll_comment_layout);
        TextView commentHeaderTxt = container.findViewById(R.id.tv_comment_header);

        RecyclerView commentRv = container.findViewById(R.id.rv_comment_list);
        commentRv.setLayoutManager(new LinearLayoutManager(activity));
        ChapterEndCommentAdapter commentAdapter = new ChapterEndCommentAdapter(activity, null, pages.chapter_id, pages.bookId);
        commentRv.setAdapter(commentAdapter);

        // comments and the one-element commentnum are shared with the request callback and the
        // header link listener. They stay empty and 0 until a response arrives.
        List comments = new ArrayList();
        int[] commentnum = {0};
        View commentFooter = View.inflate(activity, R.layout.item_cha_ed_comment_footer, null);

        TextView tv_comment_value = commentFooter.findViewById(R.id.tv_comment_value);
        View line = commentFooter.findViewById(R.id.line);

        // Starts at the night color, so a theme value with no branch still gets a color.
        int color = activity.getResources().getColor(R.color.reader_status_night);

        if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || ReaderPrefs.getInstance(activity).isNight()) {
            color = activity.getResources().getColor(R.color.reader_status_night);
            commentLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_comment_night));
            line.setBackground(activity.getResources().getDrawable(R.color.color_e5e5e5));
        } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 0) {
            color = activity.getResources().getColor(R.color.reader_status_default);
            commentLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_comment_default));
            line.setBackground(activity.getResources().getDrawable(R.color.color_fff2a0aa));
        } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 2) {
            color = activity.getResources().getColor(R.color.reader_status_green);
            commentLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_comment_green));
            line.setBackground(activity.getResources().getDrawable(R.color.color_ffccdbc1));
        } else if (ReaderPrefs.getInstance(activity).getReaderTheme() == 3) {
            color = activity.getResources().getColor(R.color.reader_status_peach);
            commentLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_comment_peach));
            line.setBackground(activity.getResources().getDrawable(R.color.color_fff5cfae));
        }
        commentHeaderTxt.setTextColor(color);
        tv_comment_value.setTextColor(color);

        // Requests this chapter's comments for the book, and the callback decides whether the
        // block is shown.
        CommunityCommentApi.getChapterComments(activity, "book", pages.bookId, pages.chapter_id, "0", 1, new Callback() {
            @Override
            public void onSuccess(Object data) {
                CharpterCommentBean commentBean = (CharpterCommentBean) data;
                // Once data is present, data.list must be non-null. An empty list or a failed
                // request hides the block.
                if (commentBean != null && commentBean.data != null && commentBean.data.list.size() > 0) {
                    commentnum[0] = commentBean.data.total_count;
                    tv_comment_value.setText("查看本章讨论（" + commentBean.data.total_count + "）");

                    // When isShowChapterComment() returns false, all comments are kept in comments
                    // and at most two are shown. When it returns true, the list is emptied and the
                    // block hidden.
                    if (!settings.isShowChapterComment()) {
                        comments.addAll(commentBean.data.list);
                        // subList(0, 2) shows the first two. Example: 5 comments keep all 5 in
                        // comments and show 2.
                        if (commentBean.data.list.size() > 2) {
                            commentAdapter.setNewData(commentBean.data.list.subList(0, 2));
                        } else {
                            commentAdapter.setNewData(commentBean.data.list);
                        }
                        container.setVisibility(View.VISIBLE);
                    } else {
                        commentAdapter.setNewData(null);
                        container.setVisibility(View.GONE);
                    }
                    // The footer is added on every successful response, in both branches.
                    commentAdapter.addFooterView(commentFooter);
                    StatisticTracker.trackView("70008", "-1100", "", "");
                } else {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object error) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(Object result) {

            }
        });
        // Tapping the footer opens the full chapter comment screen for this chapter.
        tv_comment_value.setOnClickListener(v -> {
            StatisticTracker.trackClick("70008", "-1102", "", "");
            ChapterCommentInfoActivity.launch(activity, "0", pages.title, pages.chapter_id, pages.bookId);
        });

        // The header's current text becomes one bold link, so the whole header acts as the entry
        // that ChapterEndLinkListener handles with the shared comment state.
        LinkBuilder linkBuilder = new LinkBuilder(commentHeaderTxt.getText().toString());
        linkBuilder.setBold(true);
        linkBuilder.setTextColor(color);
        linkBuilder.setOnClickListener(new ChapterEndLinkListener(this, pages, comments, commentAdapter, commentFooter, commentnum, tv_comment_value));
        LinkBuilder2 linkBuilder2 = LinkBuilder2.on(commentHeaderTxt);
        linkBuilder2.addLink(linkBuilder);
        linkBuilder2.build();
        commentHeaderTxt.setMovementMethod(movementMethod);
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("book_id", bookId);
        StatisticTracker.trackView("70008", "-1100", "", dataJson.toString());
        // Another reset callback is added on each call, as in bindKeywordLinksExcluding.
        this.touchDispatcher.addTouchCallback(v -> movementMethod.reset());
    }
}
