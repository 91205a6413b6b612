/*
 * Checks WebViewActivity as openUrl starts it. open calls openUrl from a bare host activity, takes
 * the intent it recorded and builds the web activity from that intent. webViewOf takes the first
 * child of the ll_x5webview container as the page's WebView. The tests then call that WebView's
 * chrome and view clients directly through its shadow, as page events would, and read what the
 * activity does in response.
 */
package cn.lannenia.novel.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;

/** The web page, opened as the program opens it (WebViewActivity.openUrl), loads the URL it was given. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void openUrlLoadsThePageAndShowsItsTitle() {
        String page = "https://help.example/faq?id=7";
        WebViewActivity web = open(page);
        WebView view = webViewOf(web);
        // The shadow records the last URL passed to loadUrl, so this shows the intent's URL was
        // loaded unchanged.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // The page reports its title: the bar shows it.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "常见问题");
        // Idling runs any work the title callback posted before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("常见问题", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
    }

    @Test
    public void appLinksInThePageOpenTheirScreenOrCloseIt() {
        WebViewActivity web = open("https://help.example/faq");
        WebView view = webViewOf(web);

        // A link to an app screen opens it; the page stays where it was.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wlnovel://bookdetail?bookid=10003");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", next.getStringExtra("bookid"));
        // The loaded URL is unchanged, so the app link was handled by the activity and not loaded
        // into the page.
        assertEquals("https://help.example/faq", shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());

        // The back link closes the page when it has no history.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wlnovel://back");
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(web.isFinishing());
    }

    private static WebViewActivity open(String url) {
        // A bare activity hosts the call so that the intent from openUrl is recorded on its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.openUrl(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    private static WebView webViewOf(WebViewActivity web) {
        // The cast relies on the WebView being the container's first child; any other view there
        // fails with ClassCastException.
        return (WebView) ((ViewGroup) web.findViewById(R.id.ll_x5webview)).getChildAt(0);
    }
}
