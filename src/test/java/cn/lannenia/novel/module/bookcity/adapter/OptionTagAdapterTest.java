/*
 * Builds an OptionTagAdapter over two rank type names inside a RecyclerView on a bare Robolectric
 * activity, then checks that the row texts on screen match the list, in the same order.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.module.ApiTestServer;

/** The rank page's column of rank types: each row shows its name. */
@RunWith(RobolectricTestRunner.class)
public class OptionTagAdapterTest {

    @Test
    public void eachRankTypeShowsItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // As BookRankFragment.showRanks lists them.
        list.setAdapter(new OptionTagAdapter(Arrays.asList("热读榜", "字数榜")));
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out and bind its rows before their
        // texts are read; without it the list may still have no children to read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("热读榜", "字数榜"), ApiTestServer.texts(list));
    }
}
