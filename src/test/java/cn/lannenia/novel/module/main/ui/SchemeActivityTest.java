/*
 * Starts SchemeActivity with a link in its "url" extra, then reads the one activity it started and
 * checks that it finishes itself. An app-scheme link leads to the screen it names, with its query
 * value passed along as an extra. A web link leads to WebViewActivity, with the stored token added
 * to the URL.
 */
package cn.lannenia.novel.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;

/** SchemeActivity opens the app screen a link names, or else the web page with the user's token, and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Test
    public void anAppLinkOpensItsScreen() {
        // The path names the book detail screen, and its bookid query value is passed on.
        SchemeActivity scheme = start("wlnovel://bookdetail?bookid=10003");
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The query value arrives unchanged as the "bookid" extra: 10003.
        assertEquals("10003", next.getStringExtra("bookid"));
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void aWebLinkOpensTheWebPageWithTheToken() {
        Application app = RuntimeEnvironment.getApplication();
        // The token is read from the shared preferences singleton when the web URL is built.
        UserInfoPrefs.getInstance(app).setAuthToken("tok-42");
        SchemeActivity scheme = start("https://act.example/promo");
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // A URL with no query gets "?wlnovel_token=tok-42&" added, trailing ampersand included, so
        // the expected string must match that exactly.
        assertEquals("https://act.example/promo?wlnovel_token=tok-42&", next.getStringExtra("webUrl"));
        assertTrue(scheme.isFinishing());
    }

    private static SchemeActivity start(String url) {
        // The link goes in the "url" extra, and setup() handles it during the activity's start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }
}
