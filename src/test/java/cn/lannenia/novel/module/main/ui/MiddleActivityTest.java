package cn.lannenia.novel.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.linkme.UriSchemeProcessActivity;

import com.microquation.linkedme.android.util.LinkProperties;

/** The LinkedME landing hands the link's action to the main screen, or to the launcher when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class MiddleActivityTest {
    private static final String ACTION = "wlnovel://bookdetail?bookid=10003";

    @Test
    public void aSignedInUserGoesToTheMainScreenWithTheLink() {
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("tok-7");
        MiddleActivity middle = land();
        Intent next = shadowOf(middle).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ACTION, next.getStringExtra("schemeUrl"));
        assertTrue(middle.isFinishing());
    }

    @Test
    public void withoutSignInTheLauncherGetsTheLink() {
        // Nobody is signed in (the preferences singleton outlives a test).
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        MiddleActivity middle = land();
        Intent next = shadowOf(middle).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ACTION, next.getDataString());
        assertTrue(middle.isFinishing());
    }

    /** The LinkedME link entry, opened on a normal launch, starts the launcher and closes itself. */
    @Test
    public void theLinkEntryStartsTheLauncherAndCloses() {
        UriSchemeProcessActivity entry = Robolectric.buildActivity(UriSchemeProcessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UriSchemeProcessActivity.class)).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    /** Started as the LinkedME SDK starts the handle activity, with the opened link's properties. */
    private static MiddleActivity land() {
        LinkProperties properties = new LinkProperties();
        properties.addControlParameter("action", ACTION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleActivity.class)
                .putExtra("lmLinkProperties", properties);
        return Robolectric.buildActivity(MiddleActivity.class, intent).setup().get();
    }
}
