/*
 * Checks membership purchase up to the hand-off to payment. Each test signs a user in, opens the
 * membership screen, waits for the goods list to fill, and taps a card with a synthetic touch.
 * Tapping a card starts the payment activity for result. The first test drops that start and
 * orders through the open button instead, then checks the charge amount. The second runs the
 * payment activity, feeds its result back, and checks that neither the server nor the prefs make
 * the user a member.
 */
package cn.lannenia.novel.module.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.mine.MineServer;

/**
 * Membership, opened from the mine tab: tapping a card orders it on the server and hands the charge to the
 * payment stand-in, which answers unpaid; no membership is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class MemberActivityTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends a down event and then an up event to the RecyclerView at the child's centre, so the
     * list's own touch handling receives the tap.
     */
    private static void tap(RecyclerView list, View item) {
        // getX and getY give the child's position inside the list, so the centre is in list
        // coordinates; for example x 100 with width 200 gives 200.
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the gesture reads as
        // a quick tap with no movement.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theOpenButtonOrdersTheChosenCard() throws Exception {
        server.signIn(server.login("13900004445"));
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rv_sub_goods_list);
        MineServer.idleUntil(() -> goods.getChildCount() > 0);
        // Child 1 is the second card. The start this tap triggers is read and dropped, so the next
        // check sees only the open button's start.
        tap(goods, goods.getChildAt(1));
        MineServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(activity).getNextStartedActivityForResult();

        activity.findViewById(R.id.tv_buy_vip).performClick();
        MineServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("立即开通 started no payment", payment);
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        // The charge JSON in the extra must carry amount 12800, the amount checked for the card
        // chosen above.
        assertTrue(payment.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"amount\":12800"));
    }

    @Test
    public void anUnpaidOrderGrantsNoMembership() throws Exception {
        String token = server.login("13900004444");
        server.signIn(token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class)
                .putExtra("from_location", "mine_tab").putExtra("from_book", "");
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rv_sub_goods_list);
        MineServer.idleUntil(() -> goods.getChildCount() > 0);
        tap(goods, goods.getChildAt(0));
        MineServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no payment started", payment);
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        // Builds the payment activity from the same intent. Its shadow holds the result code and
        // intent it set, which receiveResult hands back to the membership screen as an activity
        // result.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(activity).receiveResult(payment.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        TextView button = activity.findViewById(R.id.tv_buy_vip);
        // The test waits for the button to show its open label again before checking the rest.
        MineServer.idleUntil(() -> "立即开通".equals(button.getText().toString()));
        assertEquals("立即开通", button.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_copy).getVisibility());
        // Both the server's vip field and the vip flag in the prefs stay false.
        assertFalse(server.info(token).get("vip").getAsBoolean());
        assertFalse(UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).isVip());
    }
}
