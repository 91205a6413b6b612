/*
 * Runs as a started service that carries out actions from download notifications. onStartCommand
 * reads an action code, a download id and a status from the intent extras. Depending on the
 * action, it cancels the notification with that id, passes the status to the SDK's global download
 * controller, removes the download task, or combines these steps. Binding is not supported.
 */
package cn.lannenia.novel.common.ad.toutiao.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.lannenia.novel.common.ad.toutiao.sdk.TouTiaoSdkInitializer;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

/**
 * 处理下载通知栏的操作。
 */
public class AppDownloadService extends Service {

    /**
     * A missing "action" extra defaults to 0, which only cancels the notification; "id" and
     * "internalStatusKey" default to -1. A null intent, which the system delivers when it restarts
     * a sticky service, does nothing.
     */
    private void handleCommand(Intent intent) {
        if (intent == null) {
            return;
        }
        int action = intent.getIntExtra("action", 0);
        long id = intent.getLongExtra("id", -1);
        // The controller is fetched before the switch, so getAdManager may initialize the SDK even
        // for an action that only cancels the notification.
        TTGlobalAppDownloadController controller = TouTiaoSdkInitializer
                .getAdManager().getGlobalAppDownloadController(getApplicationContext());
        int internalStatus = intent.getIntExtra("internalStatusKey", -1);
        switch (action) {
            case 0: {
                cancelNotification(id);
            }
            break;
            case 1: {
                controller.changeDownloadStatus(internalStatus, id);
            }
            break;
            case 2: {
                controller.changeDownloadStatus(internalStatus, id);
            }
            break;
            case 3: {
                // Action 3 cancels the notification before changing the status, while action 4
                // removes the task before cancelling the notification.
                cancelNotification(id);
                controller.changeDownloadStatus(internalStatus, id);
            }
            break;
            case 4: {
                controller.removeDownloadTask(id);
                cancelNotification(id);
            }
            break;
            default:
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        // The superclass return value decides restart behaviour; for a plain Service it is a
        // sticky mode, which is why a null intent is handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void cancelNotification(long id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification ids are ints, so the long id is narrowed: for example, 4294967297 becomes
        // 1, and -1 stays -1.
        manager.cancel((int) id);
    }
}
