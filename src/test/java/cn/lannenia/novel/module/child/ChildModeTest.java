/*
 * Signs a phone number in on a MineServer, then takes teen mode through its screens. It is
 * switched on from SetChildModelActivity, MainActivity redirects to the teen home, and
 * CloseChildSettingActivity is reached from the teen home's mine tab. There, teen mode is turned
 * off with the code the server recorded as sent, after a wrong code has left it on and started
 * nothing. The second test refreshes the teen book city, taps a book and counts ReadActivity
 * starts, expecting exactly one.
 */
package cn.lannenia.novel.module.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.MineServer;
import cn.lannenia.novel.module.reader.ReadActivity;

/**
 * Teen mode, from the settings: turned on, the main screen gives way to the teen home; it goes off, from the
 * teen home's mine tab, only with the code the server sent to the account's phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class ChildModeTest {
    /**
     * Used both to sign in and on the close screen, so the code the server sent is looked up under
     * the same number.
     */
    private static final String PHONE = "13900005555";
    private MineServer server;
    private UserInfoPrefs prefs;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
        server.signIn(server.login(PHONE));
        prefs = UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onRestrictsTheAppAndOffNeedsTheRightCode() throws Exception {
        SetChildModelActivity set = Robolectric.buildActivity(SetChildModelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetChildModelActivity.class)).setup().get();
        // Switching on goes through a confirm dialog; the latest dialog is the one this click
        // opened.
        set.findViewById(R.id.tv_childModelSwitch).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The teen home starts only after the confirm click has been handled, so the wait peeks
        // for a started intent without taking it off the queue.
        MineServer.idleUntil(() -> shadowOf(set).peekNextStartedActivity() != null);

        assertEquals(ChildMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.isChildModel());
        // The main screen sends the user on to the teen home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents without a component are skipped; the first one that names an activity must be
        // the teen home.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ChildMainActivity.class.getName(), next.getComponent().getClassName());

        // The teen home's mine tab leads to the close screen.
        ChildMainActivity teen = Robolectric.buildActivity(ChildMainActivity.class, next).setup().get();
        teen.findViewById(R.id.mine_tab).performClick();
        // Idling lets the mine tab's page be built before its close setting view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        teen.findViewById(R.id.tv_close_setting).performClick();
        Intent closing = shadowOf(teen).getNextStartedActivity();
        // Drains other activities started by the teen home until the close screen's intent; if
        // none matches, closing ends null and the assertion below fails.
        while (closing != null && !CloseChildSettingActivity.class.getName().equals(closing.getComponent().getClassName())) {
            closing = shadowOf(teen).getNextStartedActivity();
        }
        assertNotNull(closing);
        CloseChildSettingActivity close = Robolectric.buildActivity(CloseChildSettingActivity.class, closing).setup().get();
        ((EditText) close.findViewById(R.id.et_reTelephone)).setText(PHONE);
        close.findViewById(R.id.tv_public_resend).performClick();
        // The server keeps the code it sends for each phone; waiting for it confirms that the
        // resend request reached the server.
        MineServer.idleUntil(() -> server.server.sentCode(PHONE) != null);
        String code = server.server.sentCode(PHONE);
        assertNotNull(code);

        ((EditText) close.findViewById(R.id.et_checkPassword)).setText(code.equals("000000") ? "111111" : "000000");
        close.findViewById(R.id.tv_confirm).performClick();
        MineServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isChildModel());
        // A rejected code must not navigate; peek leaves the started queue untouched for the
        // success check that follows.
        assertNull(shadowOf(close).peekNextStartedActivity());

        ((EditText) close.findViewById(R.id.et_checkPassword)).setText(code);
        close.findViewById(R.id.tv_confirm).performClick();
        MineServer.idleUntil(() -> shadowOf(close).peekNextStartedActivity() != null);
        assertFalse(prefs.isChildModel());
        assertEquals(MainActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookOfTheTeenBookCityOpensOnceAfterARefresh() throws Exception {
        ChildMainActivity teen = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
        teen.findViewById(R.id.bookcity_tab).performClick();
        RecyclerView sheets = teen.findViewById(R.id.rv_childMode);
        MineServer.idleUntil(() -> sheets.getChildCount() > 0);
        RecyclerView books = sheets.getChildAt(0).findViewById(R.id.rv_childson_bookcity);
        // Kept so the wait below can tell when the refresh has put a new adapter on the inner
        // list.
        RecyclerView.Adapter<?> first = books.getAdapter();
        // A pull to refresh binds the sheets again.
        ((SmartRefreshLayout) teen.findViewById(R.id.refreshLayout)).autoRefresh();
        MineServer.idleUntil(() -> books.getAdapter() != first && books.getChildCount() > 0);
        // Drains every activity started so far, so the count below holds only what the tap starts.
        while (shadowOf(teen).getNextStartedActivity() != null) {
        }

        View book = books.getChildAt(0);
        // A real down and up at the centre of the first book goes through the RecyclerView's touch
        // handling, which, unlike performClick on the item, also reaches any item touch listeners
        // on the list.
        float x = book.getLeft() + book.getWidth() / 2f, y = book.getTop() + book.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        books.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        books.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Counts ReadActivity starts among all started intents; exactly one is expected even
        // though the sheets were bound twice.
        int opened = 0;
        for (Intent next; (next = shadowOf(teen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && ReadActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened++;
            }
        }
        assertEquals(1, opened);
    }
}
