package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.main.ui.MainActivity;

/** A long press on a paragraph of the page offers to comment on that paragraph. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen, with text measured as on one: the reader breaks a chapter into lines and pages by the measured text.
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderParagraphTest {
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
        screen.signIn("paragraph-reader");
        // Signed in by phone: a visitor is asked to log in before the comment box opens.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setPhoneMode("mobile");
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void aLongPressOnAParagraphQuotesThatParagraph() throws Exception {
        // The main screen measures the reader's page on start; the reader lays out its pages with it.
        Robolectric.buildActivity(MainActivity.class).create();
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookdetail").get();
        settle(() -> page(activity).contains("山海灯火"), 100);
        turnUntil(activity, "每盏不卖的灯", 6);
        TextView text = ReaderScreen.textView(activity, "每盏不卖的灯");
        assertNotNull(page(activity), text);
        // The page is laid out on its next frame.
        settle(() -> !text.isLayoutRequested(), 10);

        // A finger held on the first line of the page's second paragraph, halfway down the line.
        int line = text.getLayout().getLineForOffset(text.getText().toString().indexOf("每盏不卖的灯"));
        float y = text.getTotalPaddingTop() + (text.getLayout().getLineTop(line) + text.getLayout().getLineBottom(line)) / 2f;
        long time = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        text.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, text.getWidth() / 2f, y, 0));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        popup.getContentView().findViewById(R.id.tv_comment).performClick();
        TextView quote = ShadowDialog.getLatestDialog().findViewById(R.id.tv_quote);
        assertEquals("引用：每盏不卖的灯底下都贴着一张纸条，写着一个地名：北冥、青丘、昆仑、归墟。沈舟一个也没去过，只在掌柜的故事里听过。", quote.getText().toString());
    }
}
