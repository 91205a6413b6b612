/*
 * Drives BookListActivity against the test API server through CityScreens, opening it with a sheet
 * id and an md value as a sheet link would. Tests wait for the title to show the sheet name, then
 * check the adapter's data and which status views are visible: the container, the error layout and
 * the empty layout. The last test stops the server and uses the activity's non-private page
 * counter and checkLocateTime to ask for a second page. That runs the failure path without the
 * scroll listener.
 */
package cn.lannenia.novel.module.bookcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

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

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.BookBean;

/** A book sheet opens with its name and its books, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {
    private CityScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new CityScreens();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void theSheetShowsItsNameAndItsBooksInOrder() throws Exception {
        BookListActivity activity = open("502");
        TextView title = activity.findViewById(R.id.tv_title);
        // contentEquals compares the CharSequence directly, so the check works whatever kind of
        // text getText returns.
        CityScreens.idleUntil(() -> "烧脑悬疑".contentEquals(title.getText()));

        assertEquals("烧脑悬疑", title.getText().toString());
        assertEquals(Arrays.asList("第七层楼梯", "青梧记"), books(activity));
        // A hidden status container means neither the error layout nor the empty layout covers the
        // list.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_status_view).getVisibility());
    }

    @Test
    public void scrollingToTheEndOfTheLastPageKeepsTheListAsItIs() throws Exception {
        BookListActivity activity = open("502");
        TextView title = activity.findViewById(R.id.tv_title);
        CityScreens.idleUntil(() -> "烧脑悬疑".contentEquals(title.getText()));

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).fling(0, 5000);
        // After a fast fling toward the end of the list, settle runs the looper in 50 ms steps for
        // about a second, so any page request can come back in real time.
        CityScreens.settle(1000);

        // The list is unchanged, which means no duplicate or extra page was added at the end.
        assertEquals(Arrays.asList("第七层楼梯", "青梧记"), books(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_status_view).getVisibility());
    }

    @Test
    public void aSheetTheServerDoesNotHoldShowsTheErrorLayout() throws Exception {
        // 999 is a sheet id that the server holds nothing for.
        BookListActivity activity = open("999");
        View error = activity.findViewById(R.id.ll_status_error);
        CityScreens.idleUntil(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_status_view).getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Error and empty are separate children of the status container, and only the error one
        // must show.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_status_empty).getVisibility());
        assertTrue(books(activity).isEmpty());
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        BookListActivity activity = open("502");
        TextView title = activity.findViewById(R.id.tv_title);
        CityScreens.idleUntil(() -> "烧脑悬疑".contentEquals(title.getText()));

        // The server's sheets fit one page: as the scroll listener asks for page 2, with the server gone.
        screens.server.stop();
        // Increments page by hand, as the scroll listener would, and then asks for that page while
        // the server is down.
        activity.page++;
        activity.checkLocateTime();
        View error = activity.findViewById(R.id.ll_status_error);
        CityScreens.idleUntil(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        // After the failed load, page falls back from 2 to 1, so the next scroll asks for page 2
        // again rather than skipping to 3.
        assertEquals(1, activity.page);
    }

    /** The names of the books the list holds. */
    private static List<String> books(BookListActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Reads the adapter's data rather than the views, so items that are not bound to a row
        // still count.
        for (Object book : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((BookBean) book).display_name);
        }
        return names;
    }

    /** As BookListActivity.start builds it, from a sheet link (md "70012"). */
    private static BookListActivity open(String sheetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class);
        intent.putExtra("sheet_id", sheetId);
        intent.putExtra("md", "70012");
        return Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
    }
}
