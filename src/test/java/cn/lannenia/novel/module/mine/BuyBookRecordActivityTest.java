/*
 * Runs the buy-record screen under Robolectric against a local API server that is created fresh
 * for each test and stopped after it. One test clicks the account page's record row, builds the
 * record activity from the intent that click started, and checks that its list is shown. The other
 * buys one chapter on the server first, recreates the record activity, and checks the audio tab's
 * empty view once that tab's refresh has stopped. Each test signs a user in before it builds any
 * activity.
 */
package cn.lannenia.novel.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.module.mine.ui.AccountActivity;

/** The buy records, opened from the account page, show their record list for novels and audio books. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class BuyBookRecordActivityTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAccountPageOpensTheRecordList() throws Exception {
        server.signIn(server.login("13900006666"));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.ll_book_record).performClick();
        // Robolectric only records the started intent and does not launch it, so the test pops the
        // intent here and builds the record activity from it itself.
        Intent started = shadowOf(account).getNextStartedActivity();
        assertEquals(BuyBookRecordActivity.class.getName(), started.getComponent().getClassName());

        BuyBookRecordActivity records = Robolectric.buildActivity(BuyBookRecordActivity.class, started).setup().get();
        // The loading runs through the looper, so the wait lets it run until the list view can be
        // found.
        MineServer.idleUntil(() -> records.findViewById(R.id.recycler_view) != null);
        View list = records.findViewById(R.id.recycler_view);
        assertNotNull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void theAudioTabStillListsAudioAfterTheScreenIsRecreated() throws Exception {
        String token = server.login("13800002600");
        server.signIn(token);
        // This buys a single chapter of book 10001 on the server before the screen opens, so the
        // user's records hold a chapter purchase and no audio purchase.
        server.call("auth/order/buy?book_id=10001&goods_id=100013&buy_order_type=buy_chapter", token);
        ActivityController<BuyBookRecordActivity> controller = Robolectric.buildActivity(BuyBookRecordActivity.class).setup();
        // recreate tears the activity down and rebuilds it with its fragments restored, so the tab
        // is looked up afterwards on the new instance.
        controller.recreate();
        // The tag has the form FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so position 1 is the second page, the audio tab.
        View audio = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        // The empty view is checked only after the tab's swipe refresh has stopped.
        MineServer.idleUntil(() -> !((SwipeRefreshLayout) audio.findViewById(R.id.refreshLayout)).isRefreshing());

        // The stand-in's user with a balance buys a book chapter and no audio: the audio tab shows its empty view.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_empty_view).getVisibility());
    }
}
