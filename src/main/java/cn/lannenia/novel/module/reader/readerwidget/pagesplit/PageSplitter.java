package cn.lannenia.novel.module.reader.readerwidget.pagesplit;

import android.graphics.Paint;

import cn.etouch.ecalendar.common.libs.EcalendarLib;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;

import java.util.ArrayList;
import java.util.List;

public class PageSplitter {

    public static List<PageItem> paginateChapter(ChapterInfoV3Bean beans,
                                                 int pageLineNum, int pageWidthNum,
                                                 int ySpacing, Paint paint, String bookId) {
        List<PageItem> pages = new ArrayList<>();
        if (beans != null && beans.data != null) {
            ChapterInfoV3Bean.ChapterInfoV3Beans chapterData = beans.data;
            if (chapterData.item_title_page_dto != null) {
                PageItem pageItem = new PageItem();
                pageItem.pageType = 1;
                pageItem.bookId = bookId;
                pageItem.inShelf = beans.data.chapter_user != null && beans.data.chapter_user.in_shelf == 1;
                pageItem.titlePage = chapterData.item_title_page_dto;
                pages.add(pageItem);
                if (chapterData.item_title_page_dto.copyright != null) {
                    PageItem copyrightPage = new PageItem();
                    copyrightPage.pageType = 2;
                    copyrightPage.copyright = chapterData.item_title_page_dto.copyright;
                    pages.add(copyrightPage);
                }
            }
            String originalData = beans.data.chapter_detail.chapter_content;
            String decryptData = EcalendarLib.getInstance().doTheSecrypt(originalData, 8);
            // "free" gives one text page per screen and "pay" gives at most one preview page. Any
            // other mode mixes text pages with ad pages and needs chapter_ad to be non-null.
            if (chapterData.chapter_unlock_mode.equals("free")) {
                List<PageItem> freePages = paginateFreeText(
                        chapterData, decryptData, pageLineNum, pageWidthNum, paint, bookId);
                pages.addAll(freePages);
            } else if (chapterData.chapter_unlock_mode.equals("pay")) {
                ArrayList<ArrayList<String>> payLines = splitLines(
                        decryptData, pageLineNum, pageWidthNum, paint);
                List<PageItem> payPages = buildPayPages(beans, payLines, bookId);
                pages.addAll(payPages);
            } else {
                ArrayList<ArrayList<String>> lines =
                        splitLines(decryptData, pageLineNum, pageWidthNum, paint);
                // The screens are flattened back into one line list so that buildPagesWithAd can
                // cut pages with its own sizes.
                ArrayList<String> onePartData = flattenLines(lines);
                // ySpacing is passed as the ad-page line count, and ad_interval + 1 as the period.
                // With ad_interval 3, pages 4, 8 and 12 are ads. A missing chapter_user counts as
                // not on the shelf.
                List<PageItem> adPages = buildPagesWithAd(chapterData, chapterData.chapter_user == null ? 0 : chapterData.
                                chapter_user.in_shelf, onePartData, ySpacing, pageLineNum,
                        chapterData.chapter_ad.ad_interval + 1, bookId);
                pages.addAll(adPages);
            }
        }
        return pages;
    }

    public static List<PageItem> buildPayPages(ChapterInfoV3Bean beans,
                                               ArrayList<ArrayList<String>> lines, String bookId) {
        List<PageItem> result = new ArrayList<>();
        PageItem item = new PageItem();
        item.inShelf = beans.data.chapter_user != null && beans.data.chapter_user.in_shelf == 1;
        item.chapterTitle = beans.data.chapter_detail.chapter_title;
        item.pageType = 3;
        item.price = beans.data.chapter_detail.price;
        item.nextChapterId = beans.data.chapter_detail.next_chapter_id;
        item.chapterId = beans.data.chapter_detail.chapter_id;
        item.previousChapterId = beans.data.chapter_detail.previous_chapter_id;
        item.bookId = bookId;
        if (lines.size() > 0) {
            if (lines.get(0).size() > 5) {
                // subList returns a view backed by the first screen's list, not a copy.
                item.lines = lines.get(0).subList(0, 5);
            } else {
                item.lines = lines.get(0);
            }
            result.add(item);
        } else {
            item.lines = null;
        }
        return result;
    }

    /**
     * Wraps text into screens of up to pageLineNum lines. Each stored line ends in \n, and a final
     * partial screen is kept too; empty data gives an empty list. For example, with every
     * character 10 wide and pageWidthNum 30, "abcd" becomes "abc\n" and "d\n".
     */
    public static ArrayList<ArrayList<String>> splitLines(
            String data, int pageLineNum, float pageWidthNum, Paint paint) {
        ArrayList<ArrayList<String>> lines = new ArrayList<>();
        int lineNumCount = 0;
        int start = 0;
        int lineLength = 0;
        ArrayList<String> arrs = null;
        for (int i = 0; i < data.length(); i++) {
            if (arrs == null) {
                arrs = new ArrayList<>();
            }
            char currChar = data.charAt(i);
            float[] w = new float[1];
            paint.getTextWidths(String.valueOf(currChar), w);
            // A newline ends the current line without adding its own width, and the source newline
            // itself is not copied.
            if (currChar == '\n') {
                lineNumCount++;
                String str = data.substring(start, i);
                arrs.add(str + "\n");
                start = i + 1;
                lineLength = 0;
            } else {
                lineLength = lineLength + (int) Math.ceil(w[0]);
                // The line is cut before the overflowing character. i-- makes the loop measure
                // that character again, from zero, as the first character of the next line: in
                // "abcd", d raises the sum to 40 > 30, so "abc" is stored.
                if (lineLength > pageWidthNum) {
                    String str = data.substring(start, i);
                    arrs.add(str + "\n");
                    i--;
                    lineLength = 0;
                    start = i + 1;
                    lineNumCount++;
                } else {
                    // At the last character the rest of the text is stored even though it fits, so
                    // trailing text is not lost.
                    if (i == data.length() - 1) {
                        lineNumCount++;
                        String str = data.substring(start, data.length());
                        arrs.add(str + "\n");
                    }
                }
            }
            // A screen closes at pageLineNum lines or at the end of the data. arrs is recreated at
            // the top of the next pass.
            if ((lineNumCount == pageLineNum) || (i == data.length() - 1)) {
                lines.add(arrs);
                arrs = null;
                lineNumCount = 0;
            }
        }
        return lines;
    }

    /**
     * Runs the same wrapping loop as splitLines, but turns each finished screen directly into a
     * type 0 page carrying the chapter's title, ids and shelf flag.
     */
    public static List<PageItem> paginateFreeText(ChapterInfoV3Bean.ChapterInfoV3Beans beans,
                                                  String data, int pageLineNum,
                                                  float pageWidthNum, Paint paint, String bookId) {
        ArrayList<ArrayList<String>> dataArrayList = new ArrayList<>();
        int lineNumCount = 0;
        int start = 0;
        int lineLength = 0;
        List<PageItem> pages = new ArrayList<>();
        ArrayList<String> arrs = null;
        for (int i = 0; i < data.length(); i++) {
            if (arrs == null) {
                arrs = new ArrayList<>();
            }
            char currChar = data.charAt(i);
            float[] w = new float[1];
            paint.getTextWidths(String.valueOf(currChar), w);
            if (currChar == '\n') {
                lineNumCount++;
                String str = data.substring(start, i);
                arrs.add(str + "\n");
                start = i + 1;
                lineLength = 0;
            } else {
                lineLength = lineLength + (int) Math.ceil(w[0]);
                if (lineLength > pageWidthNum) {
                    String str = data.substring(start, i);
                    arrs.add(str + "\n");
                    i--;
                    lineLength = 0;
                    start = i + 1;
                    lineNumCount++;
                } else {
                    if (i == data.length() - 1) {
                        lineNumCount++;
                        String str = data.substring(start, data.length());
                        arrs.add(str + "\n");
                    }
                }
            }
            if ((lineNumCount == pageLineNum) || (i == data.length() - 1)) {
                PageItem item = new PageItem();
                item.chapterTitle = beans.chapter_detail.chapter_title;
                item.inShelf = beans.chapter_user != null && beans.chapter_user.in_shelf == 1;
                // Each page owns its list, because arrs is set to null just below and a new list
                // is made for the next screen.
                item.lines = arrs;
                item.pageType = 0;
                item.nextChapterId = beans.chapter_detail.next_chapter_id;
                item.previousChapterId = beans.chapter_detail.previous_chapter_id;
                item.chapterId = beans.chapter_detail.chapter_id;
                item.bookId = bookId;
                pages.add(item);
                dataArrayList.add(arrs);
                arrs = null;
                lineNumCount = 0;
            }
        }
        return pages;
    }

    /**
     * Concatenates all screens in order, then regroups the lines with groupLines.
     */
    public static ArrayList<ArrayList<String>> flattenAndRegroup(ArrayList<ArrayList<String>> lines) {
        ArrayList<String> oeeDatas = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < lines.get(i).size(); j++) {
                oeeDatas.add(lines.get(i).get(j));
            }
        }
        return groupLines(oeeDatas);
    }

    public static ArrayList<String> flattenLines(ArrayList<ArrayList<String>> lines) {
        ArrayList<String> oeeDatas = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < lines.get(i).size(); j++) {
                oeeDatas.add(lines.get(i).get(j));
            }
        }
        return oeeDatas;
    }

    /**
     * Splits values into consecutive groups whose sizes cycle 10, 10, 5, with the last group
     * taking whatever remains. For example, 27 values give indices 0-9, 10-19, 20-24 and 25-26. An
     * empty list gives no groups.
     */
    public static ArrayList<ArrayList<String>> groupLines(List<String> values) {
        ArrayList<ArrayList<String>> result = new ArrayList<>();
        int n = values.size() - 1;
        int count = 1;
        for (int i = 0; i <= n; ) {
            int groupSize;
            if (count % 3 == 0) {
                groupSize = 5;
            } else {
                groupSize = 10;
            }
            // A remainder no larger than groupSize becomes the final group, and setting i to n + 1
            // ends the loop.
            if (n - i + 1 > groupSize) {
                ArrayList<String> group = copyRange(values, i, i + groupSize - 1);
                result.add(group);
                i = i + groupSize;
            } else {
                ArrayList<String> group = copyRange(values, i, n);
                result.add(group);
                i = n + 1;
            }
            count++;
        }
        return result;
    }

    /**
     * Copies values from i to i2, both ends inclusive, into a new list; an i greater than i2 gives
     * an empty list.
     */
    public static ArrayList<String> copyRange(List<String> values, int i, int i2) {
        ArrayList<String> subValues = new ArrayList<>();
        while (i <= i2) {
            subValues.add(values.get(i));
            i++;
        }
        return subValues;
    }

    /**
     * Pages are counted from 1. A page whose number is a multiple of adInterval becomes a type 5
     * page with adPageLineNum lines; every other page is type 0 with pageLineNum lines. adInterval
     * must not be zero, because count % 0 throws ArithmeticException.
     */
    public static List<PageItem> buildPagesWithAd(
            ChapterInfoV3Bean.ChapterInfoV3Beans chapterInfoBean,
            int inShelf, List<String> lines, int adPageLineNum, int pageLineNum, int adInterval,
            String bookId) {
        List<PageItem> pages = new ArrayList<>();
        int i = 0;
        int count = 1;
        int length = lines.size() - 1;
        int lineCount;
        List<ArrayList<String>> data = new ArrayList<>();
        while (i <= length) {
            PageItem item = new PageItem();
            item.inShelf = inShelf == 1;
            if (chapterInfoBean != null) {
                if (chapterInfoBean.chapter_detail != null) {
                    item.chapterTitle = chapterInfoBean.chapter_detail.chapter_title;
                    item.nextChapterId = chapterInfoBean.chapter_detail.next_chapter_id;
                    item.previousChapterId = chapterInfoBean.chapter_detail.previous_chapter_id;
                    item.chapterId = chapterInfoBean.chapter_detail.chapter_id;
                    item.bookId = bookId;
                }
                if (chapterInfoBean.item_title_page_dto != null) {
                    item.copyright = chapterInfoBean.item_title_page_dto.copyright;
                    item.titlePage = chapterInfoBean.item_title_page_dto;
                }
                if (chapterInfoBean.chapter_ad != null) {
                    item.ad = chapterInfoBean.chapter_ad;
                }
            }
            if (count % adInterval == 0) {
                lineCount = adPageLineNum;
                item.pageType = 5;
            } else {
                item.pageType = 0;
                lineCount = pageLineNum;
            }
            if (length - i + 1 > lineCount) {
                item.lines = copyRange(lines, i, i + lineCount - 1);
                data.add(copyRange(lines, i, i + lineCount - 1));
                pages.add(item);
                i = i + lineCount;
            } else {
                item.lines = copyRange(lines, i, length);
                data.add(copyRange(lines, i, length));
                pages.add(item);
                i = length + 1;
            }
            count += 1;
        }
        return pages;
    }
}
