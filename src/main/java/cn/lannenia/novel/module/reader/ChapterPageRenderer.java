/*
 * Turns a chapter's encoded text into pages of wrapped lines and draws the current page onto a
 * Canvas, with a title line, body lines and a page counter. loadContent or loadChapter decodes
 * chapter_content, splits it with splitPages by measured character widths, regroups the result
 * through PageSplitter.flattenAndRegroup, and may put one or two empty placeholder pages in front
 * for the bitmap title pages. nextPage and previousPage move the 1-based currentPage, rebuild the
 * page list and report to the ReaderListener, or ask it to load the neighbouring chapter at either
 * end. currentLines holds what drawPage renders; emptying it makes drawPage fetch the page again
 * from pages. setCallback must be called before drawPage, which calls the callback without a null
 * check.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.etouch.ecalendar.common.libs.EcalendarLib;
import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.BookMarkBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterItemTitle;
import cn.lannenia.novel.module.readtheme.ThemeBitmapFactory;
import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageSplitter;
import cn.lannenia.novel.util.AppContext;
import cn.lannenia.novel.util.DensityUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 章节文字内容视图
 *
 */
public class ChapterPageRenderer {

    /**
     * 缓存页索引
     */
    private int previousPageIndex = 0;
    /**
     * 缓存页大备份索引
     */
    private int pageIndexCache = 0;
    /**
     * 当前页行数
     */
    private ArrayList<String> currentLines = new ArrayList<String>();
    /**
     * 字体大小
     */
    private int fontSize;
    /**
     * view上下文
     */
    private Context context;
    /**
     * view宽度
     */
    private int viewWidth;
    /**
     * view高度
     */
    private int viewHeight;
    /**
     * 行间距
     */
    private int lineGap;
    /**
     * 标题大小
     */
    private int titleSize;
    /**
     * 左边距
     */
    private int leftMargin;
    /**
     * 上边距
     */
    private int topMargin;
    /**
     * 内容高度
     */
    private int contentHeight;
    /**
     * 内容宽度
     */
    private int contentWidth;
    /**
     * 每页行数
     */
    private int linesPerPage;
    /**
     * 24-hour pattern used once, in the constructor, to fill timeText.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * 章节标题Paint*
     */
    private Paint titlePaint;
    /**
     * 背景绘制区域Rect*
     */
    private Rect viewRect;
    /**
     * 阅读页面内容Paint*
     */
    private Paint contentPaint;
    /**
     * 时间宽度
     */
    private int timeWidth = 0;
    /**
     * 当前显示时间文字*
     */
    private String timeText;
    private int paddingTop = 40;
    /**
     * 页码当前页
     */
    private int currentPage = 1;
    /**
     * 书籍阅读背景图
     */
    private Bitmap pageBackground;
    /**
     * 电池bitmap*
     */
    private Bitmap batteryBitmap;
    private String chapterId;
    /**
     * 当前阅读章节内容*
     */
    private ChapterDetail chapterDetail;
    private ChapterItemTitle titleInfo;
    /**
     * Decoded chapter text, with each double break turned into a newline; page turns and font
     * changes split it again, so a load must have set it first.
     */
    private String chapterText;
    private String encoding = "UTF-8";
    /**
     * Regrouped page list in which index currentPage - 1 is the page shown; with hasTitlePage,
     * index 0 (and index 1 as well with hasSecondPage) is an empty placeholder that stands for a
     * title bitmap.
     */
    private ArrayList<ArrayList<String>> pages;
    /**
     * 页码宽度
     */
    private int pageNumWidth = 0;
    /**
     * 是否启用回调
     */
    private boolean progressCallbackEnabled = false;
    /**
     * Makes page 1 the firstPageBitmap and lowers the page counter by one; hasSecondPage adds a
     * second such page only when this is also set.
     */
    private boolean hasTitlePage = false;
    private boolean hasSecondPage = false;
    /**
     * 第一页图片
     */
    private Bitmap firstPageBitmap;
    private Bitmap secondPageBitmap;
    private ReaderListener callback;

    /**
     * contentHeight takes off both top margins, room for two title heights and two line gaps, and
     * a fixed 56 pixels; linesPerPage is how many fontSize + lineGap rows fit. Example: h = 1920,
     * fontSize = 48, with dpToPx giving 45 and 48 for the margins and title: 1920 - 90 - 96 - 120
     * - 56 = 1558, and 1558 / 108 = 14 lines.
     */
    public ChapterPageRenderer(Context context, int w, int h, int fontSize, String chapterId, ChapterDetail chapterDetail) {
        this.context = context;
        this.viewWidth = w;
        this.viewHeight = h;
        this.fontSize = fontSize;
        lineGap = 60;
        titleSize = DensityUtils.dpToPx(16.0f);
        leftMargin = DensityUtils.dpToPx(15.0f);
        topMargin = DensityUtils.dpToPx(15.0f);
        contentHeight = viewHeight - topMargin * 2 - titleSize * 2 - lineGap * 2 - 56;
        contentWidth = viewWidth - leftMargin * 2;
        linesPerPage = contentHeight / (this.fontSize + lineGap);

        viewRect = new Rect(0, 0, viewWidth, viewHeight);

        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setTextSize(fontSize);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(titleSize);
        String fakeText = "00/00";
        pageNumWidth = (int) titlePaint.measureText(fakeText);
        // Colors follow the night setting at construction time only; setTextColors can replace
        // them later.
        if (SettingsStore.getInstance(context).isNight()) {
            contentPaint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_text_night));
            titlePaint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_text_night));
        } else {
            contentPaint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.chapter_content_day));
            titlePaint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.chapter_title_day));
        }
        // timeWidth is also the right inset used to place the page counter in drawPage.
        timeWidth = (int) titlePaint.measureText("00:00");
        this.chapterId = chapterId;
        this.chapterDetail = chapterDetail;

        timeText = timeFormat.format(new Date());
    }

    /**
     * Sizes the page to the full screen and uses the stored text size.
     */
    public ChapterPageRenderer(Context context, String chapterId, ChapterDetail chapterDetail) {
        this(context, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight(), SettingsStore.getInstance(context).getTextSize(), chapterId, chapterDetail);
    }

    /**
     * 加载当前章节内容*
     */
    public int loadContent() {
        // Returns 1 after rebuilding pages and 0 when there is no content, in which case pages
        // stays as it was; unlike loadChapter it keeps currentPage as it is.
        if (chapterDetail != null && chapterDetail.chapter_content != null && chapterDetail.chapter_content.length() > 0) {
            currentLines.clear();
            // The decoded string, not chapter_content, is what every later re-split reads.
            chapterText = EcalendarLib.getInstance().doTheSecrypt(chapterDetail.chapter_content, 8);
            // Each double break becomes one newline, which splitPages treats as a line end that is
            // not kept in the line.
            chapterText = chapterText.replaceAll("<br><br>", "\n");
            ArrayList<ArrayList<String>> rawPages = splitPages(contentPaint, chapterText, linesPerPage, contentWidth);
            pages = PageSplitter.flattenAndRegroup(rawPages);
            // The same empty list is inserted once or twice, so that with both flags set, text
            // starts at page 3 and page numbers match the title bitmaps.
            if (hasTitlePage) {
                ArrayList<String> list = new ArrayList<>();
                pages.add(0, list);
                if (hasSecondPage) {
                    pages.add(0, list);
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * 装载章节内容
     */
    public int loadChapter(ChapterDetail chapterDetail, boolean isPre) {
        // The detail is stored even when it has no content, so hasNextChapter and the drawn title
        // read the new chapter while pages still hold the old text.
        this.chapterDetail = chapterDetail;
        if (chapterDetail != null && chapterDetail.chapter_content != null && chapterDetail.chapter_content.length() > 0) {
            currentLines.clear();
            chapterText = EcalendarLib.getInstance().doTheSecrypt(chapterDetail.chapter_content, 8);
            chapterText = chapterText.replaceAll("<br><br>", "\n");
            ArrayList<ArrayList<String>> rawPages = splitPages(contentPaint, chapterText, linesPerPage, contentWidth);
            pages = PageSplitter.flattenAndRegroup(rawPages);
            if (hasTitlePage) {
                ArrayList<String> list = new ArrayList<>();
                pages.add(0, list);
                if (hasSecondPage) {
                    pages.add(0, list);
                }
            }
            // Restores a saved position: the stored JSON is read as a bookmark list, and the first
            // entry whose chapterId matches sets currentPage to its index as it is.
            Gson gson = new Gson();
            String json = SettingsStore.getInstance(context).getChapterIndexStr();
            List<BookMarkBean> bookMarkBeen = gson.fromJson(json, new BookmarkListTypeToken().getType());
            if (bookMarkBeen != null) {
                for (int i = 0; i < bookMarkBeen.size(); i++) {
                    if (chapterDetail.chapter_id.equals(bookMarkBeen.get(i).chapterId)) {
                        currentPage = bookMarkBeen.get(i).index;
                        return 1;
                    }
                }
            }
            // With no bookmark, isPre true opens at page 1 and false at the last page, for example
            // page 9 when pages has 9 entries.
            currentPage = isPre ? 1 : pages.size();
            return 1;
        }
        return 0;
    }

    /**
     * 绘制阅读页面*
     */
    public synchronized void drawPage(Canvas canvas) {
        // Title pages are drawn from their bitmaps and report onToggle(true); if the bitmap is
        // null, control falls through to the text path, where the empty placeholder draws nothing.
        if (hasTitlePage && currentPage == 1 && firstPageBitmap != null) {
            canvas.drawBitmap(firstPageBitmap, 0, 0, titlePaint);
            callback.onToggle(true);
            return;
        }
        if (hasTitlePage && hasSecondPage && currentPage == 2 && secondPageBitmap != null) {
            canvas.drawBitmap(secondPageBitmap, 0, 0, titlePaint);
            callback.onToggle(true);
            return;
        }
        callback.onToggle(false);
        int x = leftMargin;
        int y = topMargin + 28;
        // An empty currentLines means the shown page must be taken from pages; after a clear or a
        // fresh load this is how the page is refreshed.
        if (currentLines != null && currentLines.size() == 0 && pages != null) {
            if (currentPage - 1 < pages.size()) {
                currentLines = pages.get(currentPage - 1);
            }
        }
        // Only a non-empty page draws the background, title and counter, so an empty page leaves
        // the canvas untouched.
        if (currentLines.size() > 0) {
            if (SettingsStore.getInstance(context).isNight()) {
                canvas.drawBitmap(ThemeBitmapFactory.createThemeBitmap(5), null, viewRect, null);
            } else {
                canvas.drawBitmap(ThemeBitmapFactory.createThemeBitmap(3), null, viewRect, null);
            }
            if (!TextUtils.isEmpty(chapterDetail.chapter_title)) {
                String title = chapterDetail.chapter_title.trim().replaceAll("\\u00A0", "");
                // After trimming and removing no-break spaces, titles longer than 13 characters
                // are cut to 13 followed by "...".
                if (title.length() > 13) {
                    canvas.drawText(title.substring(0, 13) + "...", x, y, titlePaint);
                } else {
                    canvas.drawText(title, x, y, titlePaint);
                }
            }
            // Each line adds lineGap before it is drawn and fontSize after; a line ending in '@'
            // is drawn without the marker and adds one more lineGap. Example: topMargin 45 puts
            // the title baseline at 73; with titleSize 48 and fontSize 48, the first text baseline
            // is 73 + 108 + 60 = 241 and the next is 241 + 48 + 60 = 349.
            y += (lineGap + titleSize);
            for (String line : currentLines) {
                y += lineGap;
                String ab;
                if (line.endsWith("@")) {
                    ab = line.substring(0, line.length() - 1);
                    canvas.drawText(ab, x, y, contentPaint);
                    y += lineGap;
                } else {
                    canvas.drawText(line, x, y, contentPaint);
                }
                y += fontSize;
            }
            // Placeholder pages are left out of the count: with two title pages and 12 entries,
            // page 5 shows "3/10".
            String page;
            if (hasTitlePage) {
                if (hasSecondPage) {
                    page = (currentPage - 2) + "/" + (pages.size() - 2);
                } else {
                    page = (currentPage - 1) + "/" + (pages.size() - 1);
                }
            } else {
                page = currentPage + "/" + pages.size();
            }
            canvas.drawText(page, viewWidth - x - timeWidth, viewHeight - topMargin - 56, titlePaint);
        }
    }

    /**
     * 章节内容分割*
     */
    public ArrayList<ArrayList<String>> splitPages(Paint paint, String text, int linesPerPage, float width) {
        // Greedy wrap by character width rounded up. A character that pushes the running width
        // past width ends the line just before it, and i -= 1 makes the loop read it again as the
        // first character of the next line. Example: width 100 and 30-pixel characters give 30,
        // 60, 90, then 120 on the fourth, so a three-character line. end counts the lines on the
        // open page, which is closed at linesPerPage lines or at the last character. Empty text
        // gives an empty list.
        ArrayList<ArrayList<String>> pages = new ArrayList<ArrayList<String>>();
        ArrayList<String> pageLines = null;
        int i = 0;
        int wordCount = 0;
        int start = 0;
        int end = 0;
        float[] widths = new float[1];
        char c;
        while (i < text.length()) {
            if (pageLines == null) {
                pageLines = new ArrayList<String>();
            }
            // 测量字符宽度
            c = text.charAt(i);
            // Measures one character at a time into the one-element array.
            paint.getTextWidths(String.valueOf(c), widths);
            if (c == '\n') {
                pageLines.add(text.substring(start, i));
                wordCount = 0;
                end += 1;
                start = i + 1;
            } else {
                wordCount += (int) Math.ceil(widths[0]);
                if (wordCount > width) { // 超过指定宽度
                    String line = text.substring(start, i);
                    end += 1;
                    wordCount = 0;
                    start = i;
                    i -= 1;
                    pageLines.add(line);
                } else {
                    // The final character flushes the remaining text as the last line, since no
                    // overflow or newline will end it.
                    if (i == text.length() - 1) {
                        end += 1;
                        String line = text.substring(start, text.length());
                        pageLines.add(line);
                    }
                }
            }
            if (end == linesPerPage || i == text.length() - 1) {
                pages.add(pageLines);
                pageLines = null;
                end = 0;
            }
            i++;
        }

        return pages;
    }

    /**
     * 是否还有下一章
     */
    public boolean hasNextChapter() {
        // Requires chapterDetail to be set; an empty or null id means there is no next chapter.
        return !TextUtils.isEmpty(chapterDetail.next_chapter_id);
    }

    /**
     * 是否还有上一章
     */
    public boolean hasPreviousChapter() {
        return !TextUtils.isEmpty(chapterDetail.previous_chapter_id);
    }

    /**
     * 下一页
     */
    public ReaderPageState nextPage() {
        // Turns forward only while a page follows. At the end it asks the listener to load
        // next_chapter_id and still returns LOAD_SUCCESS, leaving this renderer's page unchanged.
        if (pages != null && pages.size() > currentPage) {
            currentLines.clear();
            currentPage++;
            // Pages are rebuilt from chapterText on every turn, so the new currentPage indexes a
            // fresh list.
            ArrayList<ArrayList<String>> rawPages = splitPages(contentPaint, chapterText, linesPerPage, contentWidth);
            pages = PageSplitter.flattenAndRegroup(rawPages);
            if (hasTitlePage) {
                ArrayList<String> list = new ArrayList<>();
                pages.add(0, list);
                if (hasSecondPage) {
                    pages.add(0, list);
                }
            }
            // Not set when the new page is the last one; currentLines then stays empty and
            // drawPage fetches that page itself.
            if (currentPage > 1 && currentPage < pages.size()) {
                currentLines = pages.get(currentPage - 1);
            }
            notifyPageChange(pages.size(), currentPage, true);
            // onReset fires when currentPage equals interval * i + 1 for i below pages.size() /
            // interval + 1. With interval 5 and 12 pages, i runs from 0 to 2, so pages 6 and 11
            // match here. An interval of 0 throws ArithmeticException.
            if (progressCallbackEnabled) {
                int chapterAdInterval = SettingsStore.getInstance(context).getChapterAdInterval();
                int adCount = (pages.size() / chapterAdInterval) + 1;
                for (int i = 0; i < adCount; i++) {
                    if (currentPage == (chapterAdInterval * i + 1)) {
                        callback.onReset();
                    }
                }
            }
            return ReaderPageState.LOAD_SUCCESS;
        } else if (hasNextChapter()) {
            notifyChapterChange(chapterDetail.next_chapter_id, true);
            return ReaderPageState.LOAD_SUCCESS;
        } else {
            return ReaderPageState.NO_NEXT_PAGE;
        }
    }

    /**
     * 上一页
     */
    public ReaderPageState previousPage() {
        // Works like nextPage in reverse; placeholder pages count as pages, so it steps back into
        // the title pages before asking for previous_chapter_id.
        if (currentPage > 1) {
            currentPage--;
            currentLines.clear();
            ArrayList<ArrayList<String>> rawPages = splitPages(contentPaint, chapterText, linesPerPage, contentWidth);
            pages = PageSplitter.flattenAndRegroup(rawPages);
            if (hasTitlePage) {
                ArrayList<String> list = new ArrayList<>();
                pages.add(0, list);
                if (hasSecondPage) {
                    pages.add(0, list);
                }
            }
            // Page 1 is never assigned here; currentLines stays empty and drawPage fills it.
            if ((currentPage - 1) > 0 && (currentPage - 1) < pages.size()) {
                currentLines = pages.get(currentPage - 1);
            }
            notifyPageChange(pages.size(), currentPage, false);
            if (progressCallbackEnabled) {
                int chapterAdInterval = SettingsStore.getInstance(context).getChapterAdInterval();
                int adCount = (pages.size() / chapterAdInterval) + 1;
                for (int i = 0; i < adCount; i++) {
                    if (currentPage == (chapterAdInterval * i + 1)) {
                        callback.onReset();
                    }
                }
            }
            return ReaderPageState.LOAD_SUCCESS;
        } else if (hasPreviousChapter()) {
            notifyChapterChange(chapterDetail.previous_chapter_id, false);
            return ReaderPageState.LOAD_SUCCESS;
        } else {
            return ReaderPageState.NO_PRE_PAGE;
        }
    }

    /**
     * 重置
     */
    public void onReset() {

    }

    /**
     * 设置字体大小
     */
    public void setFontSize(int fontSize) {
        Log.i("fontSize=", fontSize + "");
        // Re-splits at the new size and keeps the same number of pages after the current one.
        // Example: page 15 of 20 leaves 5; if the new size gives 30 pages, the view moves to page
        // 25. Any exception, such as one from a missing chapterText, is printed, and fields may be
        // left partly updated.
        try {
            this.fontSize = fontSize;
            lineGap = 60;
            contentPaint.setTextSize(this.fontSize);
            linesPerPage = contentHeight / (this.fontSize + lineGap);
            previousPageIndex = pageIndexCache;
            int pageLeft = 0;
            if (pages != null) {
                if (pages.size() > 0) {
                    pageLeft = pages.size() - currentPage;
                }
            }
            ArrayList<ArrayList<String>> rawPages = splitPages(contentPaint, chapterText, linesPerPage, contentWidth);
            pages = PageSplitter.flattenAndRegroup(rawPages);
            if (hasTitlePage) {
                ArrayList<String> list = new ArrayList<>();
                pages.add(0, list);
                if (hasSecondPage) {
                    pages.add(0, list);
                }
            }
            // A result below 0 becomes page 1 here; a result of 0 is caught by the else branch
            // below, which shows index 0 and sets page 1.
            currentPage = pages.size() - pageLeft;
            if (currentPage < 0) {
                currentPage = 1;
            }
            if (currentPage - 1 < pages.size()) {
                if (currentPage - 1 >= 0) {
                    currentLines = pages.get(currentPage - 1);
                } else {
                    currentLines = pages.get(0);
                    currentPage = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否启用进度回调
     */
    public void setProgressCallback(boolean enabled) {
        progressCallbackEnabled = enabled;
    }

    /**
     * 设置是否显示title
     */
    public void setHasTitlePage(boolean show) {
        hasTitlePage = show;
    }

    /**
     * 设置书籍详情
     */
    public void setTitleInfo(boolean hasTitlePage, ChapterItemTitle titleInfo, Bitmap bitmap) {
        // The flags take effect only at the next load, font change or page turn, since those are
        // the points where the placeholders are rebuilt.
        this.hasTitlePage = hasTitlePage;
        this.titleInfo = titleInfo;
        this.firstPageBitmap = bitmap;
    }

    public void setSecondPage(boolean hasSecondPage, Bitmap bitmap) {
        this.hasSecondPage = hasSecondPage;
        this.secondPageBitmap = bitmap;
    }

    /**
     * Overrides the colors chosen from the night setting in the constructor.
     */
    public void setTextColors(int textColor, int titleColor) {
        contentPaint.setColor(textColor);
        titlePaint.setColor(titleColor);
    }

    public void setPageBackground(Bitmap bookPageBg) {
        this.pageBackground = bookPageBg;
    }

    public void setCallback(ReaderListener callback) {
        this.callback = callback;
    }

    /**
     * Notifies only when a callback is set.
     */
    private void notifyChapterChange(String chapter, boolean advance) {
        if (this.callback != null) {
            callback.onLoadUrl(chapter, advance);
        }
    }
    private void notifyPageChange(int pageCount, int currentPage, boolean advance) {
        if (this.callback != null) {
            callback.onProgressChanged(pageCount, currentPage, advance);
        }
    }

    /**
     * 回收bitmap
     */
    public void recycleBitmaps() {
        // Recycles only the background and battery bitmaps; the title page bitmaps are left as
        // they are.
        if (pageBackground != null && !pageBackground.isRecycled()) {
            pageBackground.recycle();
            pageBackground = null;
            Log.d("recycle=", "mBookPageBg recycle");
        }
        if (batteryBitmap != null && !batteryBitmap.isRecycled()) {
            batteryBitmap.recycle();
            batteryBitmap = null;
            Log.d("batteryBitmap", "batteryBitmap recycle");
        }
    }
}
