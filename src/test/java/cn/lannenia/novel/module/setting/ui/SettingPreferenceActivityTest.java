package cn.lannenia.novel.module.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import cn.lannenia.novel.module.mine.MineServer;

/**
 * The reading preference, opened from the mine tab: picking the boy channel's first category is saved
 * on the server, shown on return, and shown again when the screen is next opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class SettingPreferenceActivityTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SettingPreferenceActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPreferenceActivity.class);
        SettingPreferenceActivity activity = Robolectric.buildActivity(SettingPreferenceActivity.class, intent).setup().get();
        // The preference has loaded when a tap on a channel opens its categories.
        MineServer.idleUntil(() -> {
            activity.findViewById(R.id.cl_male_layout).performClick();
            return shadowOf(activity).peekNextStartedActivityForResult() != null;
        });
        return activity;
    }

    @Test
    public void aPickedCategoryIsKeptAndShown() throws Exception {
        String token = server.login("13900002222");
        server.signIn(token);

        SettingPreferenceActivity activity = open();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        SettingPreferenceTagActivity tags = Robolectric.buildActivity(SettingPreferenceTagActivity.class, started.intent)
                .setup().get();
        // The screen's binder (SettingPreferenceTagActivity_ViewBinding) binds the list and commit button by these ids.
        RecyclerView list = tags.findViewById(R.id.tag_recycler_view);
        MineServer.idleUntil(() -> list.getChildCount() > 0);
        TextView first = list.getChildAt(0).findViewById(R.id.up_categories);
        String category = first.getText().toString();
        list.getChildAt(0).performClick();
        tags.findViewById(R.id.tv_commit).performClick();
        MineServer.idleUntil(tags::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        TextView maleTag = activity.findViewById(R.id.tv_male_novel_tag);
        assertEquals(View.VISIBLE, maleTag.getVisibility());
        assertTrue(maleTag.getText().toString(), maleTag.getText().toString().contains(category));

        // Kept: the server holds the channel, which the mine tab shows, and the screen opened again shows the pick.
        assertEquals("M", server.call("auth/user/center", token).getAsJsonObject("data").get("like_channel").getAsString());
        shadowOf(activity).getNextStartedActivityForResult();
        SettingPreferenceActivity again = open();
        TextView maleTagAgain = again.findViewById(R.id.tv_male_novel_tag);
        assertEquals(View.VISIBLE, maleTagAgain.getVisibility());
        assertTrue(maleTagAgain.getText().toString().contains(category));
        assertEquals(View.GONE, again.findViewById(R.id.tv_female_novel_tag).getVisibility());
    }
}
