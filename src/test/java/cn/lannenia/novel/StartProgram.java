package cn.lannenia.novel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.apiserver.ApiServer;

/**
 * Starts the program as Android would: the manifest's Application, then its launcher activity, then
 * each activity the previous one starts. Prints what every screen (and dialog) shows: the ids and
 * texts of its visible views. A dialog asking for consent is answered with its agree (or confirm)
 * button, as a first-time user would. The app's requests go to the API server stand-in, started
 * here on 127.0.0.1; with -Dstart.offline=true they go to the app's own hosts, which can't be
 * reached, and the start follows the code's failure path. Run: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ApiServer server = null;
        if (!Boolean.getBoolean("start.offline")) {
            server = ApiServer.start(0);
            System.setProperty("novel.api.base", server.baseUrl());
        }
        try {
            run();
        } finally {
            if (server != null) {
                System.clearProperty("novel.api.base");
                server.stop();
            }
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && intent.getComponent() != null && screen < 8; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int answered = 0; dialog != null && dialog.isShowing() && answered < 4; answered++) {
                System.out.println("== Dialog " + dialog.getClass().getName() + " over " + type.getName());
                print(dialog.getWindow().getDecorView(), "  ");
                View agree = find(dialog.getWindow().getDecorView(), "同意");
                if (agree == null) {
                    agree = findById(dialog.getWindow().getDecorView(), "confirm");
                }
                if (agree == null) {
                    break;
                }
                agree.performClick();
                settle(activity);
                dialog = ShadowDialog.getLatestDialog();
            }
            System.out.println("== Screen " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            View skip = findById(activity.getWindow().getDecorView(), "skip");
            if (shadowOf(activity).peekNextStartedActivity() == null && skip != null) {
                // A choice the user may skip (the gender pick at first start) is skipped.
                System.out.println("== Click #" + app.getResources().getResourceEntryName(skip.getId()));
                skip.performClick();
                settle(activity);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("== Started " + intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Lets the main looper run in fake time while background work (network) gets real time to post
     * back: until the activity starts another one, for at most 15 seconds.
     */
    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            id = " #" + view.getResources().getResourceEntryName(view.getId());
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** The first visible view whose id name contains the given word (a dialog's confirm button without a text). */
    private static View findById(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f
                && view.getResources().getResourceEntryName(view.getId()).contains(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findById(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view whose text is or starts with the given word (so "同意" and not "不同意"). */
    private static View find(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().startsWith(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
