/*
 * Handles start commands that carry an ad download action. It reads the action code, ad id and
 * status from the intent, then cancels the id's notification, passes the status to the ad SDK's
 * global download controller, or removes the download task, depending on the code. Nothing is kept
 * between commands.
 */
package cn.lannenia.novel.module.toutiao.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

import cn.lannenia.novel.module.toutiao.manager.AdSdkInitializer;

/** @类说明：广告下载的操作 */
public class AppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleDownloadAction(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /*下载操作点击处理**/
    private void handleDownloadAction(Intent intent) {
        // A null intent, as Android passes when it restarts a sticky service, is ignored.
        if (intent == null) return;
          //点击的按钮， 广告Id，下载状态
        int action = intent.getIntExtra("action", 0);
        // Missing extras default to action 0, id -1 and status -1, so a bare intent only cancels
        // notification -1.
        long id = intent.getLongExtra("id", -1);
        int downloadStatus = intent.getIntExtra("internalStatusKey", -1);
          //SDK提供的下载管理控制器
        TTGlobalAppDownloadController downAppDownController
                = AdSdkInitializer.getManager(getApplicationContext()).getGlobalAppDownloadController(getApplicationContext());

        // Codes outside 0–4 do nothing; code 4 removes the task before clearing its notification.
        switch (action) {
            case 0:
                 //取消通知栏中的通知
                cancelNotification(id);
                break;
            case 1:
            case 2:
                downAppDownController.changeDownloadStatus(downloadStatus, id);
                break;
            case 3: // 删除通知栏的内容并改变下载状态
                cancelNotification(id);
                downAppDownController.changeDownloadStatus(downloadStatus, id);
                break;
            case 4: // 删除下载任务
                downAppDownController.removeDownloadTask(id);
                cancelNotification(id);
                break;
        }
    }

    /*从通知管理中清除通知**/
    private void cancelNotification(long id) {
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The cast keeps the low 32 bits: ad id 4294967298 cancels notification 2.
            manager.cancel((int) id);
        }
    }
}
