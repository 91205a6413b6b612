/*
 * Signs a user in on a MineServer and opens WithdrawActivity through its own start method. It
 * waits until the balance and the goods list are filled, then checks the balance, the goods count
 * and the name. It then taps the first goods row with real touch events and builds the activity
 * started for result. That activity's result is handed back to the screen, and the test checks
 * that neither the server balance nor the shown one changed. A fresh server is created before each
 * test and stopped after it.
 */
package cn.lannenia.novel.module.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.mine.MineServer;

/**
 * The older recharge screen, opened as the book detail's recharge button opens it: it shows the user's balance
 * from the server; tapping a goods row is the order, and the payment stand-in answers unpaid, so no coins come.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * Set in setUp and stopped in tearDown, so no server is left running after a test, even one
     * that fails.
     */
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheBalanceAndAnUnpaidOrderAddsNoCoins() throws Exception {
        String token = server.login("13800002600");
        server.signIn(token);
        // A bare host activity is used only so that the intent built by start(host) can be caught
        // with getNextStartedActivity instead of being written out here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, started).setup().get();
        TextView balance = activity.findViewById(R.id.tv_android_yue);
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        // The wait covers both views because the assertions below read each of them.
        MineServer.idleUntil(() -> balance.length() > 0 && goods.getChildCount() > 0);

        assertEquals("2600书币", balance.getText().toString());
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("800002", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // The touch goes to the list, which routes it to the row under the point. A tap therefore
        // reaches a touch listener on the list as well as a click listener on the row, which
        // performClick on the row would not.
        tap(goods, goods.getChildAt(0));
        MineServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no payment started", payment);
        // The screen must start the payment with Pingpp's request code for the result to be
        // matched when it comes back.
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        // Delivers the payment activity's result code and intent to the screen's onActivityResult.
        // The idle that follows runs anything the screen posted while handling it.
        shadowOf(activity).receiveResult(payment.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // 2600 is the balance checked before the tap; an unpaid order must change neither the
        // server's value nor the text on screen.
        assertEquals(2600, server.info(token).get("balance").getAsInt());
        assertEquals("2600书币", balance.getText().toString());
    }

    /**
     * Taps the centre of a row in list coordinates, since getX and getY are relative to the parent
     * list. For example, a 1080×200 row at (0, 400) gives the point (540, 500). The up event comes
     * 50 ms after the down event at the same point, well short of the long-press timeout, so it
     * counts as a click.
     */
    private static void tap(RecyclerView list, View item) {
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
