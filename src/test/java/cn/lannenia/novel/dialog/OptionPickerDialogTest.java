package cn.lannenia.novel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.module.bookcity.CityScreens;

/** The pay channel picker of the recharge and membership screens: a chosen row is handed back and closes it. */
@RunWith(RobolectricTestRunner.class)
public class OptionPickerDialogTest {

    @Test
    public void choosingAlipayHandsBackTheSecondOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] chosen = {-1};
        // Opened with WeChat (0) ticked, as the recharge screen does for its default channel.
        OptionPickerDialog dialog = new OptionPickerDialog(activity, size -> chosen[0] = size, 0);
        dialog.show();

        CityScreens.click(dialog.getWindow().getDecorView(), "支付宝支付");

        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());
    }
}
