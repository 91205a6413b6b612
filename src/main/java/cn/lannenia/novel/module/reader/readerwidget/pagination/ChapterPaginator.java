package cn.lannenia.novel.module.reader.readerwidget.pagination;

import android.graphics.Paint;
import android.util.Log;

import cn.etouch.ecalendar.common.libs.EcalendarLib;
import cn.lannenia.novel.netunit.bean.AdsConfigBean;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; every method is static and works only on its arguments.
 */
public class ChapterPaginator {
    /**
     * Nothing runs until the Observable is subscribed; each subscription builds the pages again,
     * emits one list and completes. contentLines is the line capacity of an ordinary text page,
     * labelLines that of the first text page, and adLines that of a page that also carries an ad.
     * A null info or info.data yields an empty list.
     */
    public static Observable<List<ReadPage>> buildChapterPages(final ChapterInfoV3Bean info, final int contentLines, final int pageWidth,
            final int labelLines, final int adLines, final Paint textPaint, final String bookId) {
        return Observable.create(emitter -> {
            // Used to carry splitContent's paragraph groups from the split into flattenParagraphs.
            final PageBuildResult pageBuildResult = new PageBuildResult();
            List<ReadPage> pagesBeans = new ArrayList<>();
            if (info != null && info.data != null) {
                ChapterInfoV3Bean.ChapterInfoV3Beans infoBeans = info.data;

                // A start page is added only when start_ad carries a normal_config.
                // DISPLAY_MIDDLE_VIDEO selects type 9 and any other value selects type 11, which
                // decides how ReadPage.getStartAdModel sizes the ad.
                if (infoBeans.start_ad != null && infoBeans.start_ad.normal_config != null) {
                        ReadPage readStartPage = new ReadPage();
                        if (info.data.start_ad.normal_config.ad_display == AdsConfigBean.DISPLAY_MIDDLE_VIDEO) {
                            readStartPage.type = 9;
                        } else {
                            readStartPage.type = 11;
                        }
                        readStartPage.bookId = bookId;
                        // inshelf is true only when chapter_user exists and in_shelf is exactly 1;
                        // any other value, including a missing user, gives false.
                        readStartPage.inshelf = info.data.chapter_user != null && info.data.chapter_user.in_shelf == 1 ? true : false;
                        readStartPage.chapterItemTitle = infoBeans.item_title_page_dto;
                        readStartPage.chapter_user = infoBeans.chapter_user;
                        readStartPage.start_ad = infoBeans.start_ad;
                        readStartPage.incentive_info = infoBeans.incentive_info;
                        if (info.data.chapter_detail != null) {
                            readStartPage.title = info.data.chapter_detail.chapter_title;
                            readStartPage.next_chapter_id = info.data.chapter_detail.next_chapter_id;
                            readStartPage.previous_chapter_id = info.data
                                    .chapter_detail.previous_chapter_id;
                            readStartPage.bookName = info.data.chapter_detail.display_name;
                            readStartPage.chapter_id = info.data.chapter_detail.chapter_id;
                        }
                        readStartPage.chapterTbConf = info.data.tb_key_word_conf;
                        pagesBeans.add(readStartPage);
                    }
                if (infoBeans.item_title_page_dto != null) {
                        ReadPage readTitlePage = new ReadPage();
                        readTitlePage.type = 1;
                        readTitlePage.bookId = bookId;
                            readTitlePage.inshelf = info.data.chapter_user != null && info.data.chapter_user.in_shelf == 1 ? true : false;
                        readTitlePage.chapterItemTitle = infoBeans.item_title_page_dto;
                        readTitlePage.chapter_user = infoBeans.chapter_user;
                        if (info.data.chapter_detail != null) {
                            readTitlePage.title = info.data.chapter_detail.chapter_title;
                            readTitlePage.next_chapter_id = info.data.chapter_detail.next_chapter_id;
                            readTitlePage.previous_chapter_id = info.data
                                    .chapter_detail.previous_chapter_id;
                            readTitlePage.bookName = info.data.chapter_detail.display_name;
                            readTitlePage.chapter_id = info.data.chapter_detail.chapter_id;
                        }
                        pagesBeans.add(readTitlePage);
                        if (infoBeans.item_title_page_dto.copyright != null) {
                            ReadPage copyPage = new ReadPage();
                            copyPage.type = 2;
                            copyPage.chapterCopyright = infoBeans.item_title_page_dto.copyright;
                            copyPage.chapter_user = infoBeans.chapter_user;
                            if (info.data.chapter_detail != null) {
                                copyPage.title = info.data.chapter_detail.chapter_title;
                                copyPage.next_chapter_id = info.data.chapter_detail.next_chapter_id;
                                copyPage.previous_chapter_id = info.data
                                        .chapter_detail.previous_chapter_id;
                                copyPage.bookName = info.data.chapter_detail.display_name;
                                copyPage.chapter_id = info.data.chapter_detail.chapter_id;
                            }
                            pagesBeans.add(copyPage);
                        }
                }
                ArrayList<ArrayList<String>> listBean;
                //处理段落
                String chapter_content = EcalendarLib.getInstance().doTheSecrypt(info.data.chapter_detail.chapter_content,8);
                // A null result makes trim throw; the error is passed to onError and the lambda
                // returns, so none of the start or title pages built above are emitted.
                try {
                    chapter_content.trim();
                }catch (Exception e){
                    emitter.onError(e);
                    emitter.onComplete();
                    return;
                }
                // chapter_unlock_mode must be non-null because equals is called on it. Only the
                // branch for values other than "free" and "pay" produces ad pages.
                if (infoBeans.chapter_unlock_mode.equals("free")) {
                    pagesBeans.addAll(buildPagesWithParagraphs(infoBeans, chapter_content,
                            contentLines, labelLines, pageWidth, textPaint, bookId));
                } else if (infoBeans.chapter_unlock_mode.equals("pay")) {
                    // Only the first page group of this split reaches buildPayLockedPage, which
                    // takes up to five of its lines as the preview.
                    listBean = splitContent(chapter_content, contentLines, labelLines, pageWidth,
                            textPaint).contentList;
                    pageBuildResult.paragraphBeanList = splitContent(chapter_content,
                            contentLines, labelLines, pageWidth,
                            textPaint).paragraphBeanList;
                    pagesBeans.addAll(buildPayLockedPage(info, listBean, bookId, chapter_content));
                } else {
                    try {
                        listBean = splitContent(chapter_content, contentLines, labelLines, pageWidth,
                                textPaint).contentList;
                        pageBuildResult.paragraphBeanList = splitContent(chapter_content,
                                contentLines, labelLines, pageWidth,
                                textPaint).paragraphBeanList;
                        // The interval passed is ad_interval plus one, and buildFreePages uses it
                        // as a modulus: ad_interval 0 gives 1, making every body page an ad page,
                        // while ad_interval -1 gives 0 and the modulo throws ArithmeticException.
                        // That exception, or a null chapter_ad, lands in the catch below and is
                        // reported through onError. A null chapter_user counts as not on the shelf
                        // (0).
                        pagesBeans.addAll(
                                buildFreePages(infoBeans,infoBeans.chapter_user == null ? 0 : infoBeans.chapter_user.in_shelf, flattenLines(listBean),
                                        flattenParagraphs(pageBuildResult.paragraphBeanList),
                                        adLines, contentLines, labelLines,
                                        (infoBeans.chapter_ad.ad_interval) + 1, bookId, chapter_content));
                    }catch (Exception e){
                        emitter.onError(e);
                        emitter.onComplete();
                    }
                }
            }
            // Only the final page is flagged; when the list is empty nothing is flagged and an
            // empty list is emitted.
            if (pagesBeans.size() > 0) {
                pagesBeans.get(pagesBeans.size() - 1).isLastPage = true;
            }
            emitter.onNext(pagesBeans);
            emitter.onComplete();
        });
    }
    /**
     * Concatenates the groups in order; applied to splitContent's paragraph groups, it yields a
     * list whose index i describes the same line as index i of flattenLines on the matching line
     * groups.
     */
    public static ArrayList<ParagraphBean> flattenParagraphs(ArrayList<ArrayList<ParagraphBean>> lists) {
        ArrayList<ParagraphBean> childList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.get(i).size(); j++) {
                childList.add(lists.get(i).get(j));
            }
        }
        return childList;
    }

    /**
     * Copies the inclusive range st_position..end_position into a new list; an end_position below
     * st_position gives an empty list, and an index outside mlist throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<ParagraphBean> subParagraphs(List<ParagraphBean> mlist, int st_position, int end_position) {
        ArrayList<ParagraphBean> childList = new ArrayList<>();
        for (int i = st_position; i <= end_position; i++) {
            childList.add(mlist.get(i));
        }
        return childList;
    }

    /**
     * Produces at most one page, of type 3, carrying the price, payment options and a preview of
     * the chapter's first lines. chapter_detail must be non-null. When lists is empty, as it is
     * for empty content, the returned list is empty and no lock page is shown.
     */
    public static List<ReadPage> buildPayLockedPage(ChapterInfoV3Bean infoV3Bean, ArrayList<ArrayList<String>> lists, String bookId,String chapter_content) {
        List<ReadPage> pagesList = new ArrayList<>();
        ReadPage readBookPagesBean = new ReadPage();
        readBookPagesBean.inshelf = infoV3Bean.data.chapter_user != null && infoV3Bean.data.chapter_user.in_shelf == 1 ? true : false;
        readBookPagesBean.title = infoV3Bean.data.chapter_detail.chapter_title;
        readBookPagesBean.type = 3;
        readBookPagesBean.price = infoV3Bean.data.chapter_detail.price;
        readBookPagesBean.next_chapter_id = infoV3Bean.data.chapter_detail.next_chapter_id;
        readBookPagesBean.chapter_id = infoV3Bean.data.chapter_detail.chapter_id;
        readBookPagesBean.previous_chapter_id = infoV3Bean.data.chapter_detail.previous_chapter_id;
        readBookPagesBean.bookName = infoV3Bean.data.chapter_detail.display_name;
        readBookPagesBean.chapter_user = infoV3Bean.data.chapter_user;
        readBookPagesBean.payment = infoV3Bean.data.payment;
        readBookPagesBean.bookId = bookId;
        readBookPagesBean.contentAll = chapter_content;
        readBookPagesBean.prectent = infoV3Bean.data.precent;
        readBookPagesBean.chapterTbConf = infoV3Bean.data.tb_key_word_conf;
        if(lists.size()>0){
            if(lists.get(0).size()>5){//如果第一页的行大于5行获取前5行
                // subList returns a view backed by the first group rather than a copy, so the page
                // shares that list.
                readBookPagesBean.lines = lists.get(0).subList(0,5);
            }else{
                readBookPagesBean.lines = lists.get(0);
            }
            pagesList.add(readBookPagesBean);
        }else{
            readBookPagesBean.lines=null;
        }

        return pagesList;
    }


    /**
     * Breaks content into lines no wider than pageWidth and groups them into pages of contentLines
     * lines. Each line adds one string ending in "\n" and one ParagraphBean holding its [start,
     * end) offsets, so both results have equal group and item counts with matching indices.
     * Example: with pageWidth 100 and characters 30 px wide, text "abcd" sums to 90 after a, b, c;
     * d brings the sum to 120, so "abc\n" closes with start 0, end 3, and d starts the next line.
     * Empty content gives two empty lists. pageWidth has to exceed the width of any single
     * character, because an overflowing character is re-measured at the start of a fresh line.
     */
    public static SplitResult splitContent(String content, int contentLines, int labelLines, float pageWidth, Paint textPaint) {
        //拆分段落和每行
        SplitResult splitResult = new SplitResult();
        ArrayList<ArrayList<String>> lineList = new ArrayList<>();
        ArrayList<ArrayList<ParagraphBean>> paragraphBeanList = new ArrayList<>();
        ArrayList<String> chapterLines = null;
        ArrayList<ParagraphBean> chapterBeans = null;
        int count = 0;
        int paragraphStartPosition = 0;
        int lineWordCount =0;

        // k can step back by one after a wrap, so the loop may visit the same character twice;
        // chapterLines and chapterBeans are created lazily because they are set to null each time
        // a page group closes.
        for (int k = 0; k < content.length(); k++) {
            if (null == chapterLines) {
                chapterLines = new ArrayList<>();
            }
            if (null == chapterBeans) {
                chapterBeans = new ArrayList<>();
            }
            ParagraphBean paragraphBean = new ParagraphBean();
            char indexChar = content.charAt(k);
            // Each width is rounded up before it is added, so the running total can exceed the
            // Paint's width for the whole line, and lines tend to wrap a little early rather than
            // late.
            float[] textWidths =  new float[1];
            textPaint.getTextWidths(String.valueOf(indexChar),textWidths);
            int pixelsWidth = (int)Math.ceil(textWidths[0]);
            // A newline ends both the line and the paragraph: the ParagraphBean text excludes the
            // newline, the line string gets "\n" appended, and the next line starts just after it.
            if (indexChar == '\n') {
                count++;
                chapterLines.add(content.substring(paragraphStartPosition, k)+"\n");

                paragraphBean.start = paragraphStartPosition;
                paragraphBean.end = k;
                paragraphBean.paragraph = content.substring(paragraphStartPosition, k);
                chapterBeans.add(paragraphBean);
                paragraphStartPosition = k + 1;
                lineWordCount = 0;
            } else {
                lineWordCount+=pixelsWidth;
                // Overflow closes the line before the current character without consuming it;
                // paragraphStartPosition stays at k, so that character opens the next line.
                if (lineWordCount > pageWidth) {
                    count++;
                    chapterLines.add(content.substring(paragraphStartPosition, k) + "\n");

                    paragraphBean.start = paragraphStartPosition;
                    paragraphBean.end = k;
                    paragraphBean.paragraph = content.substring(paragraphStartPosition, k);
                    chapterBeans.add(paragraphBean);
                    paragraphStartPosition = k;
                    lineWordCount = 0;
                    // Steps back so that the loop's k++ revisits this character, now measured
                    // against an empty line.
                    k--;
                } else if (k == (content.length() - 1)) {
                    count++;
                    String paragraph = content.substring(paragraphStartPosition);

                    paragraphBean.start = paragraphStartPosition;
                    paragraphBean.end = content.length();
                    paragraphBean.paragraph = paragraph;
                    chapterBeans.add(paragraphBean);

                    chapterLines.add(paragraph + "\n");
                }
            }
            // A page group closes once it holds contentLines lines, and the partial group closes
            // once the final character has been handled. After a wrap at the last character, k was
            // stepped back, so this check waits for the revisit.
            if (count == contentLines || (k == (content.length() - 1))) {
                lineList.add(chapterLines);
                paragraphBeanList.add(chapterBeans);
                chapterLines = null;
                chapterBeans = null;
                count = 0;
            }
        }
        splitResult.contentList = lineList;
        splitResult.paragraphBeanList = paragraphBeanList;
        Log.e("BookUtil",""+paragraphBeanList.size());
        return splitResult;
    }

    /**
     * Lays out content with the same wrapping as splitContent but builds pages directly: the first
     * page closes after labelLines lines and gets type 10, and later pages close after
     * contentLines lines and get type 0. Each page receives its own lines and ParagraphBean lists,
     * which are replaced with new ones after every close. No ad pages are produced here.
     * chapter_detail must be non-null, and empty content gives an empty list.
     */
    public static List<ReadPage> buildPagesWithParagraphs(ChapterInfoV3Bean.ChapterInfoV3Beans beans,
                                                           String chapter_content, int contentLines, int labelLines,
                                                           float pageWidth, Paint textPaint, String bookId) {
        List<ReadPage> pagesBeans = new ArrayList<>();
        ReadPage readBookPagesBean = null;
        //循环遍历字符
        ArrayList<ArrayList<String>> listBean = new ArrayList<>();
        ArrayList<String> lines = null;
        ArrayList<ParagraphBean> paragraphBeans = null;
        int count = 0;
        int slength = 0;
        int paragraphStartPosition = 0;
        // isFirstPage stays false until the first, label-sized page has been closed; from then on,
        // pages use contentLines.
        boolean isFirstPage = false;
        for (int i = 0; i < chapter_content.length(); i++) {
            if (null == lines) {
                lines = new ArrayList<>();
            }
            if (null == paragraphBeans) {
                paragraphBeans = new ArrayList<>();
            }
            ParagraphBean paragraphBean;
            char indexChar = chapter_content.charAt(i);
            float[] textWidths =  new float[1];
            textPaint.getTextWidths(String.valueOf(indexChar),textWidths);
            int pixelsWidth = (int)Math.ceil(textWidths[0]);
            if (indexChar == '\n') {
                count++;
                lines.add(chapter_content.substring(paragraphStartPosition, i)+"\n");

                paragraphBean = new ParagraphBean();
                paragraphBean.start = paragraphStartPosition;
                paragraphBean.end = i;
                paragraphBean.paragraph = chapter_content.substring(paragraphStartPosition, i);
                paragraphBeans.add(paragraphBean);
                paragraphStartPosition = i + 1;
                slength = 0;
            } else {
                slength+=pixelsWidth;
                if (slength > pageWidth) {
                    count++;
                    lines.add(chapter_content.substring(paragraphStartPosition, i) + "\n");

                    paragraphBean = new ParagraphBean();
                    paragraphBean.start = paragraphStartPosition;
                    paragraphBean.end = i;
                    paragraphBean.paragraph = chapter_content.substring(paragraphStartPosition, i);
                    paragraphBeans.add(paragraphBean);
                    paragraphStartPosition = i;
                    slength = 0;
                    // Same step-back as in splitContent: the overflowing character is revisited as
                    // the first character of the next line.
                    i--;
                } else if (i == (chapter_content.length() - 1)) {
                    count++;
                    paragraphBean = new ParagraphBean();
                    paragraphBean.start = paragraphStartPosition;
                    paragraphBean.end = chapter_content.length();
                    paragraphBean.paragraph = chapter_content.substring(paragraphStartPosition);
                    paragraphBeans.add(paragraphBean);
                    lines.add(chapter_content.substring(paragraphStartPosition) + "\n");

                }

            }
            if (!isFirstPage) {
                // The page also closes here at the last character, so a chapter shorter than
                // labelLines lines ends up as a single type 10 page.
                if (count == labelLines
                        || i == chapter_content.length() - 1) {
                    readBookPagesBean = new ReadPage();
                    readBookPagesBean.title = beans.chapter_detail.chapter_title;
                    readBookPagesBean.inshelf = beans.chapter_user != null && beans.chapter_user.in_shelf == 1 ? true : false;
                    readBookPagesBean.lines = lines;
                    readBookPagesBean.type = 10;
                    readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
                    readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
                    readBookPagesBean.chapter_id = beans.chapter_detail.chapter_id;
                    readBookPagesBean.bookId = bookId;
                    readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
                    readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
                    readBookPagesBean.bookName = beans.chapter_detail.display_name;
                    readBookPagesBean.chapter_user = beans.chapter_user;
                    readBookPagesBean.paragraphBeanList = paragraphBeans;
                    readBookPagesBean.contentAll = chapter_content;
                    readBookPagesBean.prectent = beans.precent;
                    readBookPagesBean.chapterTbConf = beans.tb_key_word_conf;
                    pagesBeans.add(readBookPagesBean);
                    listBean.add(lines);
                    lines = null;
                    paragraphBeans = null;
                    count = 0;
                    isFirstPage = true;
                }
            } else {
                if (count == contentLines
                        || (i == chapter_content.length() - 1)) {
                    readBookPagesBean = new ReadPage();
                    readBookPagesBean.title = beans.chapter_detail.chapter_title;
                    readBookPagesBean.inshelf = beans.chapter_user != null && beans.chapter_user.in_shelf == 1 ? true : false;
                    readBookPagesBean.lines = lines;
                    readBookPagesBean.type = 0;
                    readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
                    readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
                    readBookPagesBean.chapter_id = beans.chapter_detail.chapter_id;
                    readBookPagesBean.bookId = bookId;
                    readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
                    readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
                    readBookPagesBean.bookName = beans.chapter_detail.display_name;
                    readBookPagesBean.chapter_user = beans.chapter_user;
                    readBookPagesBean.paragraphBeanList = paragraphBeans;
                    readBookPagesBean.contentAll = chapter_content;
                    readBookPagesBean.prectent = beans.precent;
                    readBookPagesBean.chapterTbConf = beans.tb_key_word_conf;
                    pagesBeans.add(readBookPagesBean);
                    listBean.add(lines);
                    lines = null;
                    paragraphBeans = null;
                    count = 0;
                }
            }
        }
        return pagesBeans;
    }


    /**
     * Concatenates the line groups into one list in page order, dropping the page boundaries so
     * that buildFreePages can re-cut them with its own page sizes.
     */
    public static ArrayList<String> flattenLines(ArrayList<ArrayList<String>> lists) {
        ArrayList<String> childList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.get(i).size(); j++) {
                childList.add(lists.get(i).get(j));
            }
        }
        return childList;
    }


    /**
     * Cuts a flat line list into pages. The first labelLines lines form a type 10 page. The rest
     * is sliced by a counter that turns every adInterval-th page into a type 5 page holding
     * adLines lines; the other pages are type 0 with contentLines lines. lines and paragraphBeans
     * must be index-aligned, and paragraphBeans must hold at least as many items as lines, because
     * both are cut with the bounds of lines. chapter_detail must be non-null and adInterval must
     * be non-zero.
     */
    public static List<ReadPage> buildFreePages(ChapterInfoV3Bean.ChapterInfoV3Beans beans,int inshelf,List<String> lines,
            List<ParagraphBean> paragraphBeans,
            int adLines, int contentLines, int labelLines,int adInterval,String bookId,String chapter_content) {
        List<ReadPage> pagesBeans = new ArrayList<>();
        ArrayList<ArrayList<String>> listBean = new ArrayList<>();

        // count is the total number of lines.
        int count = lines.size() - 1 +1 ;
        // With fewer lines than labelLines, the else branch puts everything on one type 10 page
        // and returns without ad pages.
        if(count>=labelLines){
            ReadPage readBookPagesBean = new ReadPage();
            readBookPagesBean.title = beans.chapter_detail.chapter_title;
            readBookPagesBean.inshelf = beans.chapter_user != null && beans.chapter_user.in_shelf == 1 ? true : false;
            // These subList calls return views over the caller's lists, so the first page and the
            // remainders below share storage with them.
            readBookPagesBean.lines = lines.subList(0,labelLines);
            readBookPagesBean.type = 10;
            readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
            readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
            readBookPagesBean.chapter_id = beans.chapter_detail.chapter_id;
            readBookPagesBean.bookId = bookId;
            readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
            readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
            readBookPagesBean.bookName = beans.chapter_detail.display_name;
            readBookPagesBean.chapter_user = beans.chapter_user;
            readBookPagesBean.paragraphBeanList = paragraphBeans.subList(0,labelLines);
            readBookPagesBean.contentAll = chapter_content;
            readBookPagesBean.prectent = beans.precent;
            readBookPagesBean.chapterTbConf = beans.tb_key_word_conf;
            pagesBeans.add(readBookPagesBean);
            // From here on, indices are relative to the lines left after the first page; length is
            // the last valid index, or -1 when none remain, in which case the loop never runs.
            lines = lines.subList(labelLines,count);
            paragraphBeans = paragraphBeans.subList(labelLines,count);
            int length = lines.size() - 1;
            int st_position = 0;
            int end_position = 0;
            int pageLines = 0;
            // adCount starts at 2 and rises by one per body page, and a page becomes an ad page
            // when adCount is a multiple of adInterval. Example: adInterval 3 gives adCount 2, 3,
            // 4, 5, 6, so the second and fifth body pages carry ads, and so does every third page
            // after that.
            int adCount = 2;
            while (st_position <= length) {
                ReadPage readPagesBean = new ReadPage();
                readPagesBean.contentAll = chapter_content;
                // Body pages take inshelf from the argument, which the caller sets to 1 only when
                // chapter_user has in_shelf 1; the first page reads chapter_user directly.
                readPagesBean.inshelf = inshelf ==1?true:false;
                //获取书籍信息
                if (null != beans) {
                    if (null != beans.chapter_detail) {
                        readPagesBean.title = beans.chapter_detail.chapter_title;
                        readPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
                        readPagesBean.previous_chapter_id = beans.chapter_detail
                                .previous_chapter_id;
                        readPagesBean.chapter_id = beans.chapter_detail.chapter_id;
                        readPagesBean.bookId = bookId;
                    }
                    if (null != beans.item_title_page_dto) {
                        readPagesBean.chapterCopyright = beans.item_title_page_dto.copyright;
                        readPagesBean.chapterItemTitle = beans.item_title_page_dto;
                    }
                    if (null != beans.chapter_ad) {
                        readPagesBean.chapter_ad = beans.chapter_ad;
                    }
                    readPagesBean.chapterTbConf = beans.tb_key_word_conf;
                    readPagesBean.prectent = beans.precent;
                }
                if ((adCount % adInterval) == 0) {
                    readPagesBean.type = 5;
                    readPagesBean.prectent = beans.precent;
                    pageLines = adLines;
                } else {
                    readPagesBean.type = 0;
                    readPagesBean.prectent = beans.precent;
                    pageLines = contentLines;
                }
                adCount++;
                // When more lines remain than the page holds, the page takes exactly pageLines of
                // them; otherwise it takes the rest and the loop ends. Example: 25 remaining lines
                // with contentLines 10, adLines 4 and adInterval 3 give pages of 10, 4 (ad), 10
                // and 1 lines, covering indices 0-9, 10-13, 14-23 and 24.
                if ((length - st_position) + 1 > pageLines) {
                    end_position = st_position + pageLines - 1;
                    readPagesBean.lines = subLines(lines, st_position, end_position);
                    readPagesBean.paragraphBeanList = subParagraphs(paragraphBeans, st_position, end_position);
                    listBean.add(subLines(lines, st_position, end_position));
                    pagesBeans.add(readPagesBean);
                    st_position = end_position + 1;
                } else {
                    readPagesBean.lines = subLines(lines, st_position, length);
                    readPagesBean.paragraphBeanList = subParagraphs(paragraphBeans, st_position, length);
                    listBean.add(subLines(lines, st_position, length));
                    pagesBeans.add(readPagesBean);
                    st_position = length + 1;
                }
            }
            Log.e("BookUtil",""+pagesBeans.size()+"listBean");
        }else{
            ReadPage readBookPagesBean = new ReadPage();
            readBookPagesBean.title = beans.chapter_detail.chapter_title;
            readBookPagesBean.inshelf = beans.chapter_user != null && beans.chapter_user.in_shelf == 1 ? true : false;
            readBookPagesBean.lines = lines.subList(0,count);
            readBookPagesBean.type = 10;
            readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
            readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
            readBookPagesBean.chapter_id = beans.chapter_detail.chapter_id;
            readBookPagesBean.bookId = bookId;
            readBookPagesBean.next_chapter_id = beans.chapter_detail.next_chapter_id;
            readBookPagesBean.previous_chapter_id = beans.chapter_detail.previous_chapter_id;
            readBookPagesBean.bookName = beans.chapter_detail.display_name;
            readBookPagesBean.chapter_user = beans.chapter_user;
            readBookPagesBean.paragraphBeanList = paragraphBeans.subList(0,count);
            readBookPagesBean.chapterTbConf = beans.tb_key_word_conf;
            readBookPagesBean.contentAll = chapter_content;
            readBookPagesBean.prectent = beans.precent;
            pagesBeans.add(readBookPagesBean);
            return pagesBeans;
        }
        return pagesBeans;
    }


    /**
     * Same inclusive copy as subParagraphs, but for line strings; unlike subList, the result is a
     * separate list, so pages do not share storage with the flattened list.
     */
    public static ArrayList<String> subLines(List<String> mlist, int st_position, int end_position) {
        ArrayList<String> childList = new ArrayList<>();
        for (int i = st_position; i <= end_position; i++) {
            childList.add(mlist.get(i));
        }
        return childList;
    }
}
