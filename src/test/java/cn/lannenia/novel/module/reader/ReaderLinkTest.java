/*
 * Follows a reading link as the splash screen would, without ever creating the main screen. The
 * screen-size fields are zeroed first, a bare activity asks SchemeLinkHandler to open the link,
 * and the intent it starts is then used to launch ReadActivity. Paging forward to the chapter's
 * opening line shows that the reader still lays out its pages.
 */
package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;

/** A reading link, which the splash screen hands straight to the link handler, opens the reader without the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLinkTest {
    /**
     * Created and signed in before the test and stopped after it.
     */
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
        screen.signIn("link-reader");
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void aReadingLinkOpensTheChapterLaidOut() throws Exception {
        // Nothing has filled in the screen size: the main screen, which does it, never opened.
        AppConfig.main_screenWidth = 0;
        // Both sizes are zeroed so the reader cannot rely on values that a main screen would have
        // set.
        AppConfig.main_screenHeight = 0;
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler returns true for the chapter link and records the activity it starts on the
        // splash activity's shadow.
        assertTrue(SchemeLinkHandler.openSchemeLink(splash, "wlnovel://chapter?bookid=10001&chapterid=100011"));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());

        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        settle(() -> page(activity).contains("山海灯火"), 100);
        // The chapter text is reachable within three turns, so the pages were laid out even with
        // zero screen sizes.
        turnUntil(activity, "镇子东头", 3);
        assertTrue(page(activity), page(activity).contains("镇子东头有一间旧灯铺"));
    }
}
