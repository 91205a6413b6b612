package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;

/** Moving between chapters: the catalogue and the menu's next-chapter button, up to the book's last chapter. */
@RunWith(RobolectricTestRunner.class)
public class ReaderChaptersTest {
    /**
     * Created and signed in before each test and stopped after it.
     */
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
        screen.signIn("chapters-reader");
    }

    @After
    public void stop() {
        screen.stop();
    }

    /** The visible text view under the view that shows exactly this text, or null. */
    private static TextView row(View view, String text) {
        // The search is depth-first in child order and returns the first exact text match. Any
        // subtree that is not VISIBLE is skipped, so hidden copies of the text are never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aChapterChosenInTheCatalogueOpens() throws Exception {
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookshelf").get();
        settle(() -> page(activity).contains("山海灯火"), 100);

        activity.findViewById(R.id.rl_toc_button).performClick();
        View catalogue = activity.findViewById(R.id.chapter_reader_view);
        // Waiting for both the catalogue to show and the row text to exist gives the chapter list
        // time to load.
        settle(() -> catalogue.isShown() && row(catalogue, "第二章 会说话的灯") != null, 30);
        // The chapter count shown in the catalogue must match the book's three chapters.
        assertNotNull(row(catalogue, "共3章"));
        View chapterRow = row(catalogue, "第二章 会说话的灯");
        assertNotNull(chapterRow);
        // The matching text sits inside the row. The climb stops at the first ancestor with the
        // rl_item id, which is the view that takes the click.
        while (chapterRow.getId() != R.id.rl_item) {
            chapterRow = (View) chapterRow.getParent();
        }
        chapterRow.performClick();

        settle(() -> page(activity).contains("沈舟愣了半晌"), 30);
        turnUntil(activity, "沈舟愣了半晌", 2);
        assertTrue(page(activity), page(activity).contains("沈舟愣了半晌"));
        // The first chapter's opening line must be absent, which proves the reader moved rather
        // than appending.
        assertFalse(page(activity), page(activity).contains("镇子东头"));
    }

    @Test
    public void theNextChapterButtonStopsAtTheLastChapter() throws Exception {
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookshelf").get();
        settle(() -> page(activity).contains("山海灯火"), 100);
        activity.findViewById(R.id.tv_next_chapter).performClick();
        settle(() -> page(activity).contains("沈舟愣了半晌"), 30);
        turnUntil(activity, "沈舟愣了半晌", 2);
        assertTrue(page(activity), page(activity).contains("沈舟愣了半晌"));

        // The third chapter is the book's last: the button says so and the chapter stays.
        ReadActivity last = ReaderScreen.open("10001", "100013", "bookshelf").get();
        settle(() -> page(last).contains("第三章 山门"), 100);
        last.findViewById(R.id.tv_next_chapter).performClick();
        // The condition never holds, so settle runs its whole short limit and lets the toast post.
        settle(() -> false, 5);
        assertEquals("当前已经是最后一章", ShadowToast.getTextOfLatestToast());
        // The page still shows the last chapter's title, so the click did not move the reader.
        assertTrue(page(last), page(last).contains("第三章 山门"));
    }

    @Test
    public void theNextChapterFromTheCopyrightPageIsTheChapterAfterIt() throws Exception {
        ReadActivity activity = ReaderScreen.open("10001", "100012", "bookshelf").get();
        settle(() -> page(activity).contains("第二章 会说话的灯"), 100);
        // The previous chapter opens on the first chapter's copyright page.
        activity.findViewById(R.id.iv_previous_chapter).performClick();
        settle(() -> page(activity).contains("版权"), 30);
        assertTrue(page(activity), page(activity).contains("版权"));

        activity.findViewById(R.id.tv_next_chapter).performClick();
        settle(() -> page(activity).contains("第二章 会说话的灯"), 30);
        assertTrue(page(activity), page(activity).contains("第二章 会说话的灯"));
    }

    @Test
    public void aChapterWithNeitherNeighbourOpensOnItsFirstPage() throws Exception {
        // The activity only serves as the adapter's context; nothing waits for it to load.
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookshelf").get();
        ReaderPageAdapter adapter = new ReaderPageAdapter(activity, new ArrayList<>());
        ReadPage only = new ReadPage();
        only.chapter_id = "100011";
        List<ReadPage> chapter = new ArrayList<>();
        chapter.add(only);
        // With one page, all three flags false and position 0, the adapter has no neighbours to
        // place before the chapter, so the lone page must be the current one.
        adapter.setChapters(chapter, false, false, false, 0);
        assertSame(only, adapter.getCurrentPage());
    }
}
