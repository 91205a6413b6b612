package cn.lannenia.novel.basecomponent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;

/** The device ids that the app's first start writes down stay in the app's own files, out of other apps' reach. */
@RunWith(RobolectricTestRunner.class)
public class InfoFileStoreTest {

    @Test
    public void theFirstStartKeepsTheDeviceIdsInTheAppsOwnFiles() throws Exception {
        // The app's start (App.onCreate) has written the file.
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new File(context.getFilesDir(), "system/info").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "system/info").exists());
        assertEquals(DeviceInfoPrefs.getInstance(context).getUserImei(),
                new JSONObject(InfoFileStore.readInfo()).getString("imei"));
    }
}
