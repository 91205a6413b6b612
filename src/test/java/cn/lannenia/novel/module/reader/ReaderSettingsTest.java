/*
 * Drives the reader's menu settings against the API server that ReaderScreen starts. Each test
 * gets a new ReaderScreen, whose constructor puts the ReaderPrefs singleton back to first-install
 * values. A test opens the first chapter with openAtText, clicks one menu control, waits for the
 * pages to be laid out again, then checks both the text view on screen and the value stored in
 * ReaderPrefs. The @After method clears the token and resets the settings, so a font size, page
 * mode or night flag set here is not what the next test opens with.
 */
package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static cn.lannenia.novel.module.reader.ReaderScreen.textView;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.novel.R;

/** The reader's menu settings: font size, night theme and page mode are kept and applied to the pages. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest {
    /**
     * A new server and reader settings for each test; it also keeps the signed-in token that
     * signIn stores.
     */
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
    }

    @After
    public void stop() {
        // Must run even after a failed test: the prefs singleton outlives the activity, and
        // without the reset the next test would start from this one's font or page mode.
        screen.stop();
    }

    /** Opens the first chapter of the book from the shelf and turns to its text. */
    private static ActivityController<ReadActivity> openAtText() throws Exception {
        // "bookshelf" is the from value the shelf passes to the reader's start method.
        ActivityController<ReadActivity> reader = ReaderScreen.open("10001", "100011", "bookshelf");
        ReadActivity activity = reader.get();
        // Up to 100 steps of 100 ms for the first page to draw; turnUntil then pages forward at
        // most three times until the chapter's body text shows.
        settle(() -> page(activity).contains("山海灯火"), 100);
        turnUntil(activity, "镇子东头", 3);
        // The page text is the assertion message, so a failure shows what was actually on screen.
        assertTrue(page(activity), page(activity).contains("镇子东头"));
        return reader;
    }

    /**
     * getTextSize reports pixels, so a size in sp is turned into pixels with the same display
     * metrics before it is compared.
     */
    private static float sp(ReadActivity activity, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void aSmallerFontIsKeptAndTheChapterIsLaidOutWithIt() throws Exception {
        screen.signIn("font-reader", "10001");
        ReadActivity activity = openAtText().get();
        // 20 sp is the text size resetSettings stores.
        assertEquals(sp(activity, 20), textView(activity, "镇子东头").getTextSize(), 0.01f);

        // One step down: the body goes from 20 to 18 and the chapter title size from 24 to 22, as
        // the asserts below check.
        activity.findViewById(R.id.iv_font_small).performClick();
        settle(() -> {
            // The view is looked up again on each step, because relaying out the chapter can
            // replace the view that held this text.
            TextView text = textView(activity, "镇子东头");
            return text != null && Math.abs(text.getTextSize() - sp(activity, 18)) < 0.01f;
        }, 30);
        // With a new size the text can fall on another page, so the test turns forward again
        // before measuring it.
        turnUntil(activity, "镇子东头", 3);
        assertEquals(sp(activity, 18), textView(activity, "镇子东头").getTextSize(), 0.01f);
        assertEquals(18, ReaderPrefs.getInstance(activity).getTextSize());
        assertEquals(22, ReaderPrefs.getInstance(activity).getChapterTextSize());

        // 18 is the smallest size: another tap keeps it and says so.
        activity.findViewById(R.id.iv_font_small).performClick();
        assertEquals(18, ReaderPrefs.getInstance(activity).getTextSize());
        assertEquals("当前已经是最小字体", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLargerFontButtonOfTheSettingsPanelLaysTheChapterOutLarger() throws Exception {
        screen.signIn("font-larger-reader", "10001");
        ReadActivity activity = openAtText().get();

        activity.findViewById(R.id.tv_setting).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.font_panel_layout).getVisibility());
        // One step up from the reset values: body 20 to 22, chapter title 24 to 26.
        activity.findViewById(R.id.iv_fontsize_plus).performClick();
        settle(() -> {
            TextView text = textView(activity, "镇子东头");
            return text != null && Math.abs(text.getTextSize() - sp(activity, 22)) < 0.01f;
        }, 30);
        turnUntil(activity, "镇子东头", 3);
        assertEquals(sp(activity, 22), textView(activity, "镇子东头").getTextSize(), 0.01f);
        assertEquals(22, ReaderPrefs.getInstance(activity).getTextSize());
        assertEquals(26, ReaderPrefs.getInstance(activity).getChapterTextSize());
    }

    @Test
    public void theNightSwitchOnTheNightThemeGoesBackToTheDayTheme() throws Exception {
        ReadActivity activity = openAtText().get();
        activity.findViewById(R.id.tab_font).performClick();
        // There is nothing to wait for, so the condition is always false and this just runs the
        // looper for three 100 ms steps.
        settle(() -> false, 3);
        assertTrue(ReaderPrefs.getInstance(activity).isNight());
        assertEquals(activity.getColor(R.color.reader_status_night), textView(activity, "镇子东头").getCurrentTextColor());

        // From night mode this button turns night off and puts theme 0 back, and the text colour
        // follows.
        activity.findViewById(R.id.rl_night_button).performClick();
        settle(() -> false, 3);
        assertFalse(ReaderPrefs.getInstance(activity).isNight());
        assertEquals(0, ReaderPrefs.getInstance(activity).getReaderTheme());
        assertEquals(activity.getColor(R.color.reader_status_default), textView(activity, "镇子东头").getCurrentTextColor());
    }

    @Test
    public void thePageModeChosenInTheMenuIsUsedWhenTheBookOpensAgain() throws Exception {
        // The controller is kept so the activity can be destroyed before the book is opened a
        // second time.
        ActivityController<ReadActivity> reader = openAtText();
        // Cover mode (1), the first install's, draws the line under the page's status bar.
        View line = reader.get().findViewById(R.id.sliding_layout).findViewById(R.id.line_view);
        assertEquals(View.VISIBLE, line.getVisibility());

        // This control stores page style 2, replacing the 1 that resetSettings stored.
        reader.get().findViewById(R.id.tv_spacing_small).performClick();
        assertEquals(2, ReaderPrefs.getInstance(reader.get()).getPageStyle());
        // The first reader is fully destroyed so the second open builds its pages from the stored
        // style alone.
        reader.pause().stop().destroy();

        ReadActivity again = openAtText().get();
        // In page style 2 the status bar's line is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.sliding_layout).findViewById(R.id.line_view).getVisibility());
    }
}
