package cn.lannenia.novel.basecomponent.ui.toast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Window toasts are shown one after another, each for its time. */
@RunWith(RobolectricTestRunner.class)
public class WindowToastTest {

    @Test
    public void aToastThatCannotBeShownDoesNotHoldUpTheNextOne() {
        Application app = RuntimeEnvironment.getApplication();
        // From Android 11 on the platform toast lends no view for a text, so this one has nothing to show.
        WindowToast.create(app, "已加入书架", Toast.LENGTH_SHORT).show();
        TextView next = new TextView(app);
        next.setText("下载完成");
        AtomicBoolean shown = new AtomicBoolean();
        next.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.set(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        new WindowToast(app).setView(next).setDuration(Toast.LENGTH_SHORT).show();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("the second toast never came up", shown.get());
    }
}
