/*
 * Drives the download service end to end against a local test server. download loads the link in
 * an ETWebView, then builds DownloadMarketService from the intent the web view started. The tests
 * then watch the task in DownloadQueue and the DownloadRecordStore entry. The success case expects
 * the file on external storage, the recorded path and an install intent. The 404 case expects the
 * status on the task, a resume title on the notification, no file and no activity. A third case
 * checks that dismissing one notification removes only that task from the queue.
 */
package cn.lannenia.novel.basecomponent.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.ETWebView;
import cn.lannenia.novel.module.ApiTestServer;

/** A page link to an APK is downloaded by the service, handed to the installer and recorded; a 404 ends on the error path. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMarketServiceTest {
    private ApiTestServer server;
    private String base;
    /**
     * Bytes of the test resource /app.apk; they are the expected size of the saved file and of the
     * task's counters.
     */
    private byte[] apk;

    @Before
    public void startServer() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/app.apk")) {
            apk = in.readAllBytes();
        }
        server = new ApiTestServer();
        // Every download link in these tests is built on this /static prefix of the server's base
        // url.
        base = server.server.baseUrl() + "/static";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anApkLinkIsSavedOfferedForInstallAndRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = base + "/download/app.apk";
        download(url);
        DownloadTask task = DownloadQueue.findDownload(url);
        // A non-empty recorded path for app.apk marks the download as finished and recorded, so
        // the checks below run only after that point.
        ApiTestServer.idleUntil(() -> !DownloadRecordStore.getInstance(app).getApkPath("app.apk").isEmpty());

        File saved = new File(Environment.getExternalStorageDirectory(), "download/app.apk");
        assertEquals(apk.length, saved.length());
        // the size and progress that the notification shows
        assertEquals(apk.length, task.totalBytes);
        assertEquals(apk.length, task.downloadedBytes);
        assertEquals(saved.getAbsolutePath(), DownloadRecordStore.getInstance(app).getApkPath("app.apk"));
        // The install intent is the next activity started on the application, and it carries the
        // APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anAddressThatAnswers404EndsOnTheErrorPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = base + "/missing.apk";
        download(url);
        DownloadTask task = DownloadQueue.findDownload(url);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the error reaches the notification through the main thread, a moment after the task's state
        Supplier<String> title = () -> ((TextView) shadowOf(notifications).getNotification(task.id)
                .contentView.apply(app, null).findViewById(R.id.tv_down_load_title)).getText().toString();
        // Waiting on both the task's status and the title's 恢复 prefix means the checks below see
        // the finished error state, not only the task's half of it.
        ApiTestServer.idleUntil(() -> task.isDownloading == 404 && title.get().startsWith("恢复"));

        assertEquals(404, task.isDownloading);
        assertEquals("恢复下载：missing.apk", title.get());
        // A failed download leaves nothing on disk and starts no installer.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/missing.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clearingOneDownloadsNotificationLeavesTheOthersQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadTask first = running(base + "/download/first.apk");
        DownloadTask second = running(base + "/download/second.apk");
        // Created without a start command, the service is expected to post notifications for the
        // tasks already queued.
        Robolectric.buildService(DownloadMarketService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ApiTestServer.idleUntil(() -> shadowOf(notifications).getNotification(first.id) != null);

        // Sending the notification's delete intent acts as a swipe-away; idling the main looper
        // lets its handling run before the queue is checked.
        shadowOf(notifications).getNotification(first.id).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DownloadQueue.downloadList.contains(first));
        assertTrue(DownloadQueue.downloadList.contains(second));
        // Removed by hand, because DownloadQueue.downloadList is static and would otherwise carry
        // the task into later tests.
        DownloadQueue.removeDownload(second.downloadUrl);
    }

    /** A download under way, as the service's tick shows it. */
    private static DownloadTask running(String url) {
        DownloadTask task = new DownloadTask();
        // Ids come from the queue, and the notifications are looked up by these same ids.
        task.id = DownloadQueue.nextId();
        // The name is whatever follows the last slash, e.g. first.apk.
        task.name = url.substring(url.lastIndexOf('/') + 1);
        task.downloadUrl = url;
        // isDownloading 1 marks the task as running; the byte counts give the notification a size
        // and progress to show.
        task.isDownloading = 1;
        task.totalBytes = 100;
        task.downloadedBytes = 100;
        DownloadQueue.addDownload(task);
        return task;
    }

    /** As a tap on the link in a page: the web view hands the address to the download service, which the system then starts. */
    private static void download(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Loading an APK link makes the web view start DownloadMarketService with that address.
        new ETWebView(app).loadUrl(url);
        Intent service;
        do {
            // the app's own start-up services come first
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(DownloadMarketService.class.getName()));
        // The service is built from the intent the web view sent and given one start command
        // (flags 0, start id 1), which begins the download.
        Robolectric.buildService(DownloadMarketService.class, service).create().startCommand(0, 1);
    }
}
