/*
 * Starts link handling two ways and checks which activity is started next. SchemeActivity is built
 * with a link in its "url" extra. In teen mode it starts ChildMainActivity with the book-city host
 * as its scheme, even though the link names a book detail, and then finishes. With teen mode off,
 * SchemeLinkHandler.openSchemeLink is called directly with a comment link that has no type. It
 * reports the link as handled and opens the paragraph comment screen with the link's id.
 */
package cn.lannenia.novel.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.community.ui.ParagraphSingleCommentInfoActivity;
import cn.lannenia.novel.module.main.ui.SchemeActivity;

/** In teen mode an app link opens the teen-mode home, whatever screen it names; a comment link opens its comment. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkHandlerTest {

    @Test
    public void inTeenModeAnAppLinkOpensTheTeenHome() {
        // Teen mode is read from UserInfoPrefs, so it is set before the activity is built.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setChildModel(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class)
                .putExtra("url", "wlnovel://bookdetail?bookid=10003");
        // setup() runs the activity's creation, and that is where it reads the link and starts the
        // next screen.
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();

        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(ChildMainActivity.class.getName(), next.getComponent().getClassName());
        // The scheme extra is HOST_BOOKCITY, not the bookdetail host of the link, and bookid 10003
        // does not decide the target.
        assertEquals(SchemeLinkHandler.HOST_BOOKCITY, next.getStringExtra("scheme"));
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void aCommentLinkWithoutItsTypeOpensTheParagraphComment() {
        // Teen mode is turned off explicitly, so this test does not depend on the preference's
        // value or default.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setChildModel(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // True means the handler took the link. The started activity is then read from the given
        // activity's shadow.
        assertTrue(SchemeLinkHandler.openSchemeLink(activity, "wlnovel://commentdetail?commentId=5"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParagraphSingleCommentInfoActivity.class.getName(), next.getComponent().getClassName());
        // The commentId query value, 5, is passed on as the String extra comment_id.
        assertEquals("5", next.getStringExtra("comment_id"));
    }
}
