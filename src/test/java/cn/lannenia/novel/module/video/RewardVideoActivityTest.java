/*
 * Builds the reward video screen with the extras its launcher passes: a list holding one payment
 * entry, whose normal config names an ad source and an ad id, plus the "from" and "isFromVideo"
 * extras. It then runs the main looper until the screen finishes and checks the result it set.
 */
package cn.lannenia.novel.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.lannenia.novel.netunit.bean.AdsConfigBean;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;

/** The reward video screen: when the ad network has no video, it closes and gives no reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    @Test
    public void noVideoToShowEndsTheScreenWithoutReward() {
        AudioPaymentBean payment = new AudioPaymentBean();
        payment.reward_location = "book_download";
        payment.normal_config = new AdsConfigBean();
        payment.normal_config.ad_source = "gdt_sdk";
        payment.normal_config.ad_pid = "reward-1";
        List<AudioPaymentBean> payments = new ArrayList<>();
        payments.add(payment);
        // As startWithFrom builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardVideoActivity.class);
        // The cast is needed because the List interface is not Serializable, even though ArrayList
        // is; it picks the putExtra(String, Serializable) overload.
        intent.putExtra("payment", (Serializable) payments);
        intent.putExtra("from", "download");
        intent.putExtra("isFromVideo", false);
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        // Capped at 50 passes, so a screen that never finishes fails the assertion below instead
        // of hanging. Each pass runs the tasks posted so far, so a callback posted while one pass
        // runs is handled by the next.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is also an Activity's result when setResult is never called, so this
        // passes whenever the screen did not set RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
