package cn.lannenia.novel.module.reader.readerwidget.pagination;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.ChapterUser;

/** How a chapter's text is cut into lines and pages: the page width, the line count, newlines and the ad pages. */
@RunWith(RobolectricTestRunner.class)
public class ChapterPaginatorTest {

    /** Every character 9.5 pixels wide, counted as 10, so a 30-pixel line holds three. */
    private static final Paint PAINT = new Paint() {
        @Override
        public int getTextWidths(String text, float[] widths) {
            widths[0] = 9.5f;
            return 1;
        }
    };

    private static ChapterInfoV3Bean.ChapterInfoV3Beans chapter() {
        ChapterInfoV3Bean.ChapterInfoV3Beans beans = new ChapterInfoV3Bean.ChapterInfoV3Beans();
        beans.chapter_detail = new ChapterDetail();
        beans.chapter_detail.chapter_id = "100011";
        beans.chapter_user = new ChapterUser();
        return beans;
    }

    private static List<Integer> types(List<ReadPage> pages) {
        List<Integer> types = new ArrayList<>();
        for (ReadPage page : pages) {
            types.add(page.type);
        }
        return types;
    }

    @Test
    public void linesBreakAtThePageWidthAndPagesAtTheLineCount() {
        SplitResult result = ChapterPaginator.splitContent("一二三四五六七", 2, 2, 30, PAINT);
        // A character that would pass the width starts the next line; one that fills it exactly stays.
        assertEquals(Arrays.asList(Arrays.asList("一二三\n", "四五六\n"), Arrays.asList("七\n")), result.contentList);
        ParagraphBean last = result.paragraphBeanList.get(1).get(0);
        assertEquals("七", last.paragraph);
        assertEquals(6, last.start);
        assertEquals(7, last.end);
    }

    @Test
    public void aNewlineEndsTheLineAndIsLeftOutOfTheParagraph() {
        SplitResult result = ChapterPaginator.splitContent("一二\n三四", 5, 5, 30, PAINT);
        assertEquals(Arrays.asList(Arrays.asList("一二\n", "三四\n")), result.contentList);
        ParagraphBean second = result.paragraphBeanList.get(0).get(1);
        assertEquals("三四", second.paragraph);
        assertEquals(3, second.start);
    }

    @Test
    public void theFirstPageHoldsTheLabelLinesAndTheLastPageTheRest() {
        // Nine lines of three characters: a first page of 2 lines, then pages of 3, the last one short.
        String text = "一二三四五六七八九十一二三四五六七八九十一二三四五六七";
        List<ReadPage> pages = ChapterPaginator.buildPagesWithParagraphs(chapter(), text, 3, 2, 30, PAINT, "10001");
        assertEquals(Arrays.asList(10, 0, 0, 0), types(pages));
        assertEquals(Arrays.asList("一二三\n", "四五六\n"), pages.get(0).lines);
        assertEquals(3, pages.get(1).lines.size());
        assertEquals(1, pages.get(3).lines.size());
        assertEquals("100011", pages.get(3).chapter_id);
    }

    @Test
    public void adPagesComeAtTheAdInterval() {
        List<String> lines = new ArrayList<>();
        List<ParagraphBean> paragraphs = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            lines.add("行" + i + "\n");
            paragraphs.add(new ParagraphBean());
        }
        // First page 2 lines; then text pages of 3 lines and, every third page counted from 2, an ad page of 1.
        List<ReadPage> pages = ChapterPaginator.buildFreePages(chapter(), 0, lines, paragraphs, 1, 3, 2, 3, "10001", "");
        assertEquals(Arrays.asList(10, 0, 5, 0, 0, 5, 0), types(pages));
        assertEquals(Arrays.asList("行5\n"), pages.get(2).lines);
        assertEquals(Arrays.asList("行12\n"), pages.get(5).lines);
        assertEquals(Arrays.asList("行13\n"), pages.get(6).lines);

        // Fewer lines than the first page holds: one page with all of them.
        List<ReadPage> one = ChapterPaginator.buildFreePages(chapter(), 0, lines.subList(0, 1), paragraphs.subList(0, 1), 1, 3, 2, 3, "10001", "");
        assertEquals(Arrays.asList(10), types(one));
        assertEquals(Arrays.asList("行0\n"), one.get(0).lines);
    }

    @Test
    public void aChapterWithoutItsUserPartIsStillLaidOut() {
        ChapterInfoV3Bean.ChapterInfoV3Beans beans = chapter();
        beans.chapter_user = null;
        List<ReadPage> pages = ChapterPaginator.buildPagesWithParagraphs(beans, "一二三四五六七", 3, 2, 30, PAINT, "10001");
        assertEquals(Arrays.asList(10, 0), types(pages));
        assertEquals(false, pages.get(0).inshelf);
    }
}
