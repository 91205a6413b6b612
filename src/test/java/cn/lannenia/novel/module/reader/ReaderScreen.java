package cn.lannenia.novel.module.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;

/** The API stand-in and the reader as the program opens it, for the reader's tests. */
class ReaderScreen extends ApiTestServer {
    /** The signed-in user's token on the server. */
    private String token;

    ReaderScreen() throws Exception {
        resetSettings();
    }

    @Override
    public void stop() {
        super.stop();
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        resetSettings();
    }

    /** The reader's settings are kept by a singleton that outlives a test: back to what a new install reads. */
    static void resetSettings() {
        ReaderPrefs prefs = ReaderPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setTextSize(20);
        prefs.setChapterTextSize(24);
        prefs.setPageStyle(1);
        prefs.setReaderTheme(0);
        prefs.setNight(false);
        prefs.setChapterIndexStr("");
    }

    /** A new visitor on the server, with these books on its shelf, signed in on the app. */
    void signIn(String device, String... bookIds) throws Exception {
        token = newUser(device, bookIds);
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(token);
    }

    /** The ids of the books on the signed-in user's shelf, as the server holds them. */
    List<String> shelf() throws Exception {
        return shelf(token);
    }

    /** Opens the reader with the intent its start method builds, as the shelf and the book pages call it. */
    static ActivityController<ReadActivity> open(String bookId, String chapterId, String from) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.startReading(UserInfoPrefs.getInstance(caller).getAuthToken(), bookId, chapterId, null, caller, from);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** Requests answer on other threads: runs the main looper until the condition holds, steps of 100 ms. */
    static void settle(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the visible views of the page on screen. */
    static String page(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.findViewById(R.id.sliding_layout), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The visible text view of the page on screen that shows the text, or null. */
    static TextView textView(Activity activity, String text) {
        return find(activity.findViewById(R.id.sliding_layout), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns forward with the page turner, as a tap on the right of the page does, until the text shows. */
    static void turnUntil(Activity activity, String text, int turns) throws InterruptedException {
        BaseSlidingLayout pages = activity.findViewById(R.id.sliding_layout);
        for (int i = 0; i < turns && !page(activity).contains(text); i++) {
            pages.turnToNextPage();
            settle(() -> page(activity).contains(text), 20);
        }
    }
}
