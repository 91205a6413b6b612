/*
 * Runs the older search screen against the CityScreens server, with the GIF helper shadowed. The
 * search helper types a keyword, waits for suggestions and presses the search button. Each test
 * then waits until the list it reads shows a known title before it asserts. Rows answer through an
 * item touch listener, so two tests tap them with raw down and up events at the row's centre.
 * Search history lasts past one screen: a later open lists keywords searched earlier in the same
 * test.
 */
package cn.lannenia.novel.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.bookcity.CityScreens;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

/** The older search screen: a keyword typed in lists the server's books for it, and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class SearchActivityTest {
    private CityScreens server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; tearDown stops it.
        server = new CityScreens();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the screen as SearchActivity.start does (the book city's search bar: no keyword), types the keyword,
     * lets the suggestions for it come back, and presses search.
     */
    private SearchActivity search(String keyword) throws Exception {
        // No extras, as the book city's search bar opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(keyword);
        CityScreens.settle(500);
        // top_right is the search button; it searches for the text in the field.
        activity.findViewById(R.id.top_right).performClick();
        return activity;
    }

    @Test
    public void theSearchButtonListsTheServersBooksForTheKeyword() throws Exception {
        // The server finds its books by author as well as by name.
        SearchActivity activity = search("苏未央");
        View results = activity.findViewById(R.id.rv_search_result);
        // Results come back on other threads; this waits until a known title is in the list.
        CityScreens.idleUntil(() -> CityScreens.texts(results).contains("青梧记"));

        List<String> shown = CityScreens.texts(results);
        assertTrue(shown.toString(), shown.contains("青梧记"));
        // Another book on the same server, not by this author, is left out.
        assertFalse(shown.toString(), shown.contains("城南小食堂"));
        // The results panel and the no-results panel show one at a time.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_search_result).getVisibility());
    }

    @Test
    public void aKeywordSearchedForStandsFirstInTheHistoryWhenTheScreenOpensAgain() throws Exception {
        search("周晚晴");
        search("林见川");

        // Opened with no intent, yet the history from the two searches above is still there.
        SearchActivity reopened = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_history).getVisibility());
        List<String> history = CityScreens.texts(reopened.findViewById(R.id.tabFlowLayout));
        // The last keyword searched stands first.
        assertEquals(history.toString(), "林见川", history.get(0));
        assertTrue(history.toString(), history.contains("周晚晴"));
    }

    @Test
    public void aKeywordNoBookMatchesShowsTheServersRecommendationsInstead() throws Exception {
        SearchActivity activity = search("没有这本书");
        View recommends = activity.findViewById(R.id.rv_no_search_result);
        CityScreens.idleUntil(() -> CityScreens.texts(recommends).contains("山海灯火"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_search_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result).getVisibility());
        // Nobody is signed in, so the server recommends all its books, most read first (the screen holds three).
        List<String> books = List.of("山海灯火", "青梧记", "城南小食堂", "第七层楼梯");
        List<String> shown = CityScreens.texts(recommends);
        // The filter keeps only the four known titles in the order shown, dropping other text in
        // the rows, and the first three must be the three most-read titles.
        assertEquals(shown.toString(), books.subList(0, 3), shown.stream().filter(books::contains).limit(3).collect(Collectors.toList()));
    }

    @Test
    public void anAuthorRowTappedAfterALaterPageListsThatAuthorsBooksFromTheFirstPage() throws Exception {
        SearchActivity activity = search("青梧");
        View results = activity.findViewById(R.id.rv_search_result);
        CityScreens.idleUntil(() -> CityScreens.texts(results).contains("青梧记"));
        // As after scrolling on to the second page, whose list held an author row.
        activity.page = 2;
        // The bean is an inner class, so it needs an outer instance.
        SearchResultV2Bean.SearchResultBean author = new SearchResultV2Bean().new SearchResultBean();
        author.search_item_type = "author";
        author.name = "苏未央";
        // Added straight to the adapter, as a later page's author row would be.
        activity.resultAdapter.addData(author);
        CityScreens.idleUntil(() -> CityScreens.withText(results, "苏未央") != null);

        // The row is tapped as a finger does: the list's item touch listener reads the touch, not a click.
        View row = CityScreens.withText(results, "苏未央");
        // Climbs from the text view to the row that is a direct child of the list, since only the
        // row's position gives the point to touch.
        while (row.getParent() != results) {
            row = (View) row.getParent();
        }
        // The row's centre, in the list's own coordinates.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        results.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The wait ends when the author row is gone or when the no-results panel shows; the
        // asserts below tell which happened.
        CityScreens.idleUntil(() -> CityScreens.withText(results, "苏未央") == null
                || activity.findViewById(R.id.ll_no_search_result).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_search_result).getVisibility());
        List<String> shown = CityScreens.texts(results);
        // A book from the first page of that author's results.
        assertTrue(shown.toString(), shown.contains("青梧记"));
    }

    @Test
    public void aTapOnABookSuggestionOpensThatBooksDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("山海");
        // The suggestion list fills as the text changes; no search button is pressed here.
        View suggestions = activity.findViewById(R.id.rv_search_relation);
        CityScreens.idleUntil(() -> CityScreens.texts(suggestions).contains("山海灯火"));

        // The row is tapped as a finger does: the list's item touch listener reads the touch, not a click.
        View row = ((ViewGroup) suggestions).getChildAt(0);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        suggestions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        suggestions.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's handling run before the started intent is read.
        CityScreens.settle(100);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen gets the book's id in the "bookid" extra.
        assertEquals("10001", started.getStringExtra("bookid"));
    }
}
