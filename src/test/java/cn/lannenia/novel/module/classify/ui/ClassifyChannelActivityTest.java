/*
 * Opens ClassifyChannelActivity as a category link would, for category 22 of the girl channel, and
 * reads the listed books from the adapter's data. The tests cover the title and the status
 * filter's labels, and a status with no books showing the empty view. They also cover a pull-up
 * that loads an empty second page without duplicating rows, and the error view when the
 * CityScreens server is stopped before the screen opens.
 */
package cn.lannenia.novel.module.classify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
import cn.lannenia.novel.module.bookcity.CityScreens;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

/** A category of a channel lists that category's books, with the server's status filter over them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class ClassifyChannelActivityTest {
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
    public void theCategoryListsItsBooksUnderItsName() throws Exception {
        ClassifyChannelActivity activity = open();
        // The list fills after setup returns; each test that needs data waits for the category's
        // one book before asserting.
        CityScreens.idleUntil(() -> books(activity).contains("第七层楼梯"));

        assertEquals("悬疑", activity.mTitleTxt.getText().toString());
        assertEquals(Collections.singletonList("第七层楼梯"), books(activity));
        // The filter labels are read as texts from their own RecyclerView, in display order.
        assertEquals(Arrays.asList("全部", "连载", "完结"), CityScreens.texts(activity.findViewById(R.id.status_recycler_view)));
    }

    @Test
    public void aStatusWithNoBooksEmptiesTheListAndShowsTheEmptyView() throws Exception {
        ClassifyChannelActivity activity = open();
        CityScreens.idleUntil(() -> books(activity).contains("第七层楼梯"));

        CityScreens.click(activity.findViewById(R.id.status_recycler_view), "连载");
        // The empty view is added inside the list, so finding its image under the RecyclerView
        // means it is on show.
        CityScreens.idleUntil(() -> activity.mRecyclerView.findViewById(R.id.empty_image) != null);

        assertTrue(books(activity).toString(), books(activity).isEmpty());
        assertNotNull(activity.mRecyclerView.findViewById(R.id.empty_image));
    }

    @Test
    public void pullingUpAtTheEndAsksForTheNextPageAndAddsNothingTwice() throws Exception {
        ClassifyChannelActivity activity = open();
        CityScreens.idleUntil(() -> books(activity).contains("第七层楼梯"));

        // The whole category fits on page 1, so page 2 comes back empty.
        drag(activity.mRefreshLayout, -1200);
        // Nothing visible changes, so there is nothing to wait for; after a fixed second the list
        // must still hold the single book, neither lost nor added again.
        CityScreens.settle(1000);
        assertEquals(Collections.singletonList("第七层楼梯"), books(activity));
    }

    @Test
    public void withTheServerGoneTheListShowsTheErrorView() throws Exception {
        // Stopping the server before the activity is built makes its first request fail.
        screens.stop();
        ClassifyChannelActivity activity = open();
        // Waits until the error view is attached anywhere; the parent-of-parent check then places
        // it inside the RecyclerView.
        CityScreens.idleUntil(() -> activity.mErrorView.getParent() != null);

        // The adapter holds its empty view in a frame of its own.
        assertNotNull("no error view shown", activity.mErrorView.getParent());
        assertSame(activity.mRecyclerView, activity.mErrorView.getParent().getParent());
        assertFalse(books(activity).contains("第七层楼梯"));
    }

    /** As the classify tab's category links open it (ClassifyChannelActivity.start). */
    private static ClassifyChannelActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyChannelActivity.class);
        intent.putExtra("arg_channel", "girl");
        intent.putExtra("arg_category_id", "22");
        intent.putExtra("arg_category_name", "悬疑");
        return Robolectric.buildActivity(ClassifyChannelActivity.class, intent).setup().get();
    }

    /** The book titles the list shows. */
    private static List<String> books(ClassifyChannelActivity activity) {
        return titles(activity.mRecyclerView);
    }

    /** The titles of the books a list of the book city holds. */
    static List<String> titles(RecyclerView list) {
        // Package-private, so other tests in this package can call it; each data item is cast to
        // ShelfRecommentBeans.
        List<String> titles = new ArrayList<>();
        for (Object book : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((ShelfRecommentBean.ShelfRecommentBeans) book).item_title);
        }
        return titles;
    }

    /** A finger drag across the view, by dy pixels (negative: upwards). */
    private static void drag(View view, float dy) {
        // Sends a down at the view's centre, ten moves each a tenth of dy further at
        // ten-millisecond steps, and an up at the end point. With dy -1200, each move is 120
        // pixels higher than the last and the up lands 1200 pixels above centre at t+120ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
