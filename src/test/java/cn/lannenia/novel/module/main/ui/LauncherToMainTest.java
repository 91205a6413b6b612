package cn.lannenia.novel.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.module.book.ui.BookshelfFragment;
import cn.lannenia.novel.module.bookcity.ui.BookHomeFragment;
import cn.lannenia.novel.module.classify.ui.ClassifyFragment;
import cn.lannenia.novel.module.mine.ui.LoginActivity;
import cn.lannenia.novel.module.mine.ui.MineFragment;
import cn.lannenia.novel.module.rank.ui.RankMainFragment;

/**
 * From the launcher the program reaches MainActivity (agreeing to the privacy dialog, as a first-time
 * user does), and MainActivity shows its five tabs, each opening its own fragment. The app talks to
 * the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class LauncherToMainTest {

    @Test
    public void launcherReachesMainWithFiveTabs() throws Exception {
        ApiTestServer server = new ApiTestServer();
        try {
            reachMain();
        } finally {
            server.stop();
        }
    }

    /** A launch whose destination extra names no screen the splash knows goes on to the main screen. */
    @Test
    public void aLaunchWithAnotherDestinationStillReachesMain() throws Exception {
        ApiTestServer server = new ApiTestServer();
        try {
            // A returning user: the splash routes the launch instead of offering the gender pick.
            UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setHasReceiveFreeBooks(true);
            destination = "BookDetailsActivity";
            reachMain();
        } finally {
            // The preferences singleton outlives a test: the next one starts signed out, as a first-time user.
            UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setHasReceiveFreeBooks(false);
            UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
            server.stop();
        }
    }

    /** A signed-in user's push whose link leads to another site opens it without the user's token. */
    @Test
    public void aPushedLinkToAnotherSiteOpensWithoutTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiTestServer server = new ApiTestServer();
        try {
            UserInfoPrefs.getInstance(app).setHasReceiveFreeBooks(true);
            UserInfoPrefs.getInstance(app).setAuthToken("tok-42");
            CalendarPrefs.getInstance(app).setShowSecrecy(true);
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            Intent push = new Intent(app, SplashActivity.class).putExtra("isFromPush", true)
                    .putExtra("action", "https://elsewhere.example/page?x=1");
            Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
            settle(splash);
            Intent next = shadowOf(splash).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://elsewhere.example/page?x=1", next.getStringExtra("webUrl"));
        } finally {
            UserInfoPrefs.getInstance(app).setHasReceiveFreeBooks(false);
            UserInfoPrefs.getInstance(app).setAuthToken("");
            CalendarPrefs.getInstance(app).setShowSecrecy(false);
            server.stop();
        }
    }

    private String destination;

    private void reachMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user grants what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (destination != null) {
            intent.putExtra(SplashActivity.EXTRA_TO_LOCATION, destination);
        }
        Activity activity = null;
        for (int screen = 0; screen < 5 && intent != null && !(activity instanceof MainActivity); screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_tips_confirm) != null) {
                dialog.findViewById(R.id.tv_tips_confirm).performClick();
                settle(activity);
            }
            if (shadowOf(activity).peekNextStartedActivity() == null && activity.findViewById(R.id.tv_skip) != null) {
                // The gender pick at first start is skipped.
                activity.findViewById(R.id.tv_skip).performClick();
                settle(activity);
            }
            intent = activity instanceof MainActivity ? null : shadowOf(activity).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertTrue("reached " + activity, activity instanceof MainActivity);

        int[] tabs = {R.id.tab_shelf, R.id.tab_book_city, R.id.tab_mine, R.id.tab_classify, R.id.tab_rank};
        Class<?>[] pages = {BookshelfFragment.class, BookHomeFragment.class, MineFragment.class,
                ClassifyFragment.class, RankMainFragment.class};
        MainActivity main = (MainActivity) activity;
        for (int i = 0; i < tabs.length; i++) {
            View tab = main.findViewById(tabs[i]);
            assertNotNull(tab);
            assertEquals(View.VISIBLE, tab.getVisibility());
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("" + i);
            assertNotNull("tab " + i, page);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isVisible());
        }

        // The server offers one-click login; it is not available on this phone, so the login falls back to the phone code.
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.btn_device_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.TYPE_GET_PHONE_FAILED, login.getIntExtra("type", 0));
    }

    /** Runs the main looper in fake time, giving failing requests real time to call back. */
    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
