/*
 * Tests the chapter directory in two places: the directory tab inside BookDetailsActivity and the
 * standalone BookDirActivity. Both tests build the screen against the test API server with a
 * freshly signed-in user and idle until the chapter rows are laid out. They then check the titles,
 * or click a row and inspect the intent recorded for ReadActivity. chapters and find walk the live
 * view tree rather than the adapter's data, so only attached rows are seen.
 */
package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.ReadActivity;

/** The directory tab of the book detail screen lists the book's chapters, turns their order round and opens the reader at one. */
@RunWith(RobolectricTestRunner.class)
public class BookDirFragmentTest {
    /**
     * Created for each test and stopped in tearDown; no token is kept because no test reads the
     * shelf back.
     */
    private ShelfServer server;

    @Before
    public void setUp() throws Exception {
        // Frames come only as the test moves the clock on: the screen's title bar asks for a new layout
        // on every layout pass once the app bar can scroll, which otherwise never lets the looper idle.
        ShadowChoreographer.setPaused(true);
        server = new ShelfServer();
        server.signIn(server.newUser("dir-me"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDirectoryListsReversesAndOpensChapters() throws Exception {
        // As BookDetailsActivity.start builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookid", "10001");
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        // The tab strip is filled only after the screen loads, so the test waits for a 目录 label to
        // exist.
        ShelfServer.idleUntil(() -> find(activity.getWindow().getDecorView(), "目录") != null);

        View tab = find(activity.getWindow().getDecorView(), "目录");
        // The label is a TextView inside its tab, so the walk climbs parents until it reaches the
        // first view that has a click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // the order button shows on the directory tab only
        ShelfServer.idleUntil(() -> activity.findViewById(R.id.tv_catalog_order).isShown());
        RecyclerView list = activity.findViewById(R.id.dir_list);
        // Rows are bound after layout, so the test waits until three children are attached before
        // reading the titles.
        ShelfServer.idleUntil(() -> chapters(list).size() == 3);
        assertEquals(Arrays.asList("第一章 旧灯铺", "第二章 会说话的灯", "第三章 山门"), chapters(list));

        // Tapping the order button reverses the list, and the button's text then reads 逆序.
        activity.findViewById(R.id.tv_catalog_order).performClick();
        ShelfServer.idleUntil(() -> chapters(list).get(0).equals("第三章 山门"));
        assertEquals(Arrays.asList("第三章 山门", "第二章 会说话的灯", "第一章 旧灯铺"), chapters(list));
        assertEquals("逆序", ((TextView) activity.findViewById(R.id.tv_catalog_order)).getText().toString());

        // After the reversal, child 0 is the third chapter, so the reader must open at chapter id
        // 100013. That proves the click uses the reversed position rather than the original one.
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent read = ShelfServer.notNull(shadowOf(activity).getNextStartedActivity(), "the reader did not open");
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("10001", read.getStringExtra("bookid"));
        assertEquals("100013", read.getStringExtra("chapterid"));
    }

    @Test
    public void theDirectoryScreenOpensTheTappedChapter() throws Exception {
        // A plain host activity is used only to call BookDirActivity.start and record the intent
        // it builds; that recorded intent then builds the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookDirActivity.start(host, "10001", "");
        BookDirActivity activity = Robolectric.buildActivity(BookDirActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for three attached rows, so that list position 1 is the second chapter.
        ShelfServer.idleUntil(() -> list.getChildCount() == 3);

        // Tapping row 1 must open the reader at the second chapter's id, 100012.
        list.getChildAt(1).findViewById(R.id.dir_item_Rly).performClick();
        Intent read = ShelfServer.notNull(shadowOf(activity).getNextStartedActivity(), "the reader did not open");
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("100012", read.getStringExtra("chapterid"));
    }

    /** The chapter names the list shows, top to bottom. */
    private static List<String> chapters(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Counts attached children, not adapter items, which is why callers first wait for the
        // expected count.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_gator)).getText().toString());
        }
        return names;
    }

    /**
     * A depth-first search from the given view for the first TextView whose text equals the string
     * exactly. It returns null when nothing matches, and idleUntil relies on that while the tab is
     * still absent.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
