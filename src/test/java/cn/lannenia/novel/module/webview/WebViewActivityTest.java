package cn.lannenia.novel.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.bookcity.MessageCategoryActivity;

/** The older web screen, opened as its callers open it (startWithTitle), loads its page; an app link in the page opens the screen it names; the top back goes back in the page's history before it closes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheGivenPageAndOpensAppLinksClickedInIt() {
        String page = "https://static.reader.example/static/weekRank";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startWithTitle(host, page, "每周阅读排行", false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ll_x5webview)).getChildAt(0);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals("每周阅读排行", ((TextView) web.findViewById(R.id.web_title)).getText().toString());

        // A message-list link goes through UrlSchemeHandler to that list; the page stays loaded.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wlnovel://msgdetaillist?type=3");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MessageCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }

    @Test
    public void topBackGoesBackInThePageHistoryBeforeClosing() {
        String first = "https://static.reader.example/static/readerRedBagIntro";
        String next = "https://static.reader.example/static/feedbackRecord";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("webUrl", first);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ll_x5webview)).getChildAt(0);

        // A link followed inside the page: the web view keeps both pages in its history, as a device's does.
        shadowOf(view).pushEntryToHistory(first);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
        shadowOf(view).pushEntryToHistory(next);
        web.findViewById(R.id.top_back).performClick();
        assertEquals(first, view.getUrl());
        assertFalse(web.isFinishing());

        // Back on the first page, the same button closes the screen.
        web.findViewById(R.id.top_back).performClick();
        assertTrue(web.isFinishing());
    }
}
