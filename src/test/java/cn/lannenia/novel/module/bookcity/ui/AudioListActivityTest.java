/*
 * Opens AudioListActivity with the AUDIO channel extra against the CityScreens server, waits until
 * its adapter holds data, then checks the title and the single audio book listed. Clicking that
 * row must start AudioDetailActivity with the book's id in the bookid extra.
 */
package cn.lannenia.novel.module.bookcity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.module.audio.AudioDetailActivity;
import cn.lannenia.novel.module.bookcity.CityScreens;
import cn.lannenia.novel.module.bookcity.model.bean.AudioBean;

/** The audio list of the book city lists the server's audio books; a row opens that book's audio detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class AudioListActivityTest {
    private CityScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new CityScreens();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void theAudioBooksAreListedAndARowOpensItsDetail() throws Exception {
        // As the audio section's "more" opens it (AudioListActivity.start).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class);
        intent.putExtra("channel", "AUDIO");
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        // The list fills after setup returns, so the assertions wait until the adapter's data is
        // non-empty instead of reading it straight after setup.
        CityScreens.idleUntil(() -> !names(activity).isEmpty());

        assertEquals(activity.getString(R.string.title_audio_book), activity.mTitleTxt.getText().toString());
        assertEquals(Collections.singletonList("山海灯火（有声版）"), names(activity));

        CityScreens.click(activity.mRecyclerView, "山海灯火（有声版）");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AudioDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("90001", opened.getStringExtra("bookid"));
    }

    /**
     * Reads names from the adapter's data, not from the views, so rows that have not been laid out
     * yet still count; each item is cast to AudioBean.
     */
    private static List<String> names(AudioListActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object audio : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) activity.mRecyclerView.getAdapter()).getData()) {
            names.add(((AudioBean) audio).item_name);
        }
        return names;
    }
}
