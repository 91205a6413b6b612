/*
 * Adds BookHomeFragment to a bare FragmentActivity and reads the texts of the ViewPager page on
 * show to tell which channel's sections appear. One test switches channel with the category tab.
 * The other signs a reader in, marks the rank guide as seen and expects the last-read reminder
 * popup after the fragment is hidden and shown again. Once that popup is closed, a new fragment on
 * a new activity must not raise it again. CityScreens provides the server, the text scraping, the
 * clicks and the waits.
 */
package cn.lannenia.novel.module.bookcity.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.bookcity.CityScreens;

import com.lannenia.baselib.util.PreferenceHelper;

/** The book city tab: a tab per channel of the server's book home, each page with that channel's sections. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class BookHomeFragmentTest {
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
    public void theFirstChannelsSectionsShowAndTheTabsSwitchChannel() throws Exception {
        // As the main screen adds it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookHomeFragment fragment = new BookHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        // The boy channel comes first; its page is ready once one of its books shows, and the
        // girl-only title must then be absent.
        CityScreens.idleUntil(() -> shown(pager).contains("山海灯火"));

        List<String> boys = shown(pager);
        assertTrue(boys.toString(), boys.contains("精选好书") && boys.contains("城南小食堂"));
        assertFalse(boys.toString(), boys.contains("青梧记"));

        // Clicking the 女生 tab moves the pager; waiting for a girl-only title keeps the old page
        // from being read in the middle of the switch.
        CityScreens.click(fragment.getView().findViewById(R.id.category_tab), "女生");
        CityScreens.idleUntil(() -> shown(pager).contains("青梧记"));
        List<String> shown = shown(pager);
        assertTrue(shown.toString(), shown.contains("第七层楼梯"));
        assertFalse(shown.toString(), shown.contains("山海灯火"));
    }

    @Test
    public void aSignedInReaderIsRemindedOfTheLastBookOnceADay() throws Exception {
        // Signs in a reader created through CityScreens.reader with a book id and a chapter id;
        // the reminder below is expected to name that book and its chapter.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(screens.reader("recent-me", "10002", "100022"));
        // Set by the main screen once its rank guide has been shown.
        PreferenceHelper.savePreference("guide_rank_show", true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookHomeFragment fragment = new BookHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Back to the book city tab from another tab.
        hideAndShow(activity, fragment);
        // The popup is found as the application's latest PopupWindow, so waiting for any popup
        // here means waiting for the reminder.
        CityScreens.idleUntil(() -> latestPopup() != null);
        PopupWindow popup = latestPopup();
        assertNotNull("no reminder", popup);
        List<String> shown = CityScreens.texts(popup.getContentView());
        assertTrue(shown.toString(), shown.contains("城南小食堂") && shown.contains("上次读到：第二章 雨夜的客人"));

        // Closed, it does not come back the same day, not even on a new main screen.
        popup.getContentView().findViewById(R.id.iv_close).performClick();
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookHomeFragment second = new BookHomeFragment();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, second).commitNow();
        hideAndShow(again, second);
        // There is nothing to wait for here, so a fixed second is let pass; the latest popup must
        // still be the closed one, meaning no new reminder was created.
        CityScreens.settle(1000);
        assertSame(popup, latestPopup());
        assertFalse(popup.isShowing());
    }

    /**
     * Hiding and then showing with commitNow changes the fragment's hidden state at once, which
     * acts as leaving the tab and coming back.
     */
    private static void hideAndShow(FragmentActivity activity, BookHomeFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts of the channel page on show. */
    private static List<String> shown(ViewPager pager) {
        // Until the channel list arrives the pager has no adapter or no pages, so an empty list is
        // returned and the waits keep polling.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return Collections.emptyList();
        }
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // A page whose fragment has no view yet also gives an empty list instead of failing.
        return page == null ? Collections.<String>emptyList() : CityScreens.texts(page);
    }
}
