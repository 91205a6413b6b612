/*
 * Runs a background Android service that drains a shared static download queue. It starts worker
 * threads for waiting tasks, shows a progress notification for each task and acts on every
 * finished, failed or cancelled download. Static entry points build a task, add it to the queue
 * and start the service, and the service's start and each worker outcome trigger another pass over
 * the queue. Worker callbacks arrive off the main thread and become coded messages for
 * mainHandler, which does all queue removal, installing, record keeping and tracking reports. A
 * tick handler refreshes notifications every two seconds while tasks are active, and broadcast
 * receivers handle notification taps and dismissals.
 */
package cn.lannenia.novel.basecomponent.download;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.basecomponent.BaseService;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.prefs.AdsPrefs;
import cn.lannenia.novel.basecomponent.update.UpdatePrefs;
import cn.lannenia.novel.basecomponent.util.TaskExecutor;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.util.ad.model.EtKuaiMaAdDownloadData;
import cn.lannenia.novel.common.widget.dialog.ConfirmDialog;
import cn.lannenia.novel.utils.SystemUtils;

import com.lannenia.baselib.notification.NotificationHelper;
import com.lannenia.baselib.util.IntentHelper;
import com.lannenia.baselib.util.UiThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Task kinds are told apart by doorflag: 1 for general downloads from startDownload, 2 for ad apks
 * from startAdDownload and startAdDownloadWithTracking, and 3 for ad apks from
 * startAdDownloadOrInstall. Only doorflag 2 and 3 send tracking reports.
 */
public class DownloadMarketService extends BaseService {

    /**
     * Registered in onCreate for package added, replaced, install and changed broadcasts, and
     * unregistered in onDestroy.
     */
    private DownLoadMarketReceiver packageReceiver;

    /**
     * Receives notification tap and dismiss broadcasts for the life of the service.
     */
    private NotificationActionReceiver notificationReceiver;

    /**
     * Drives the periodic refresh; its messages are relayed to mainHandler as code 81.
     */
    private DownloadTickHandler tickHandler;
    /**
     * When true, the next queue pass sends the stop message even if tasks remain.
     */
    private boolean isStopRequested = false;
    /**
     * True while refresh ticks are running; code 81 clears it when no task is active, and
     * processDownloadQueue checks it to know when to restart the ticks.
     */
    private boolean isTicking = false;
    /**
     * Scan index of processDownloadQueue; it is reset to 0 at each pass and is left at the queue
     * size afterwards.
     */
    public int nowPosition = 0;
    /**
     * Name of the last task the queue scan visited.
     */
    public String songName = "";
    /**
     * Passed to every DownloadThread. Each callback except progress is wrapped into a Message for
     * mainHandler, so the queue and the notifications are only changed on the main thread.
     */
    private DownloadEventListener downloadEventListener = new DownloadEventListener() {
        @Override
        public void onDownloadProgress(int current, int total, String netUrl) {
            if (DownloadMarketService.progressListener != null) {
                DownloadMarketService.progressListener.onProgress(current, total);
            }
        }

        @Override
        public void onDownloadStart(String netUrl) {
            Logger.debug("onDownloadStart, " + netUrl);
            // Code 88 lets the main thread send download-start tracking for ad tasks.
            Message message = new Message();
            message.arg1 = 88;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", netUrl);
            message.setData(bundle);
            DownloadMarketService.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onDownloadWaiting(String netUrl) {
        }

        @Override
        public void onDownloadError(String netUrl) {
            Message message = new Message();
            message.arg1 = 84;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", netUrl);
            message.setData(bundle);
            DownloadMarketService.this.mainHandler.sendMessage(message);
            // Posted after the message on the same handler, so the queue pass runs only after code
            // 84 has updated the failed task's notification.
            DownloadMarketService.this.mainHandler.post(processQueueTask);
        }

        @Override
        public void onTaskCancelled(int taskId, String netUrl) {
            Message message = new Message();
            message.arg1 = 83;
            Bundle bundle = new Bundle();
            bundle.putInt("taskId", taskId);
            bundle.putString("netUrl", netUrl);
            message.setData(bundle);
            DownloadMarketService.this.mainHandler.sendMessage(message);
            // Both calls go to mainHandler in order, so code 83 removes the task before the queue
            // is rescanned and the rescan sees the shorter list.
            DownloadMarketService.this.mainHandler.post(processQueueTask);
        }

        @Override
        public void onDownloadSuccess(String localPath, String netUrl) {
            Logger.debug("onDownloadSuccess, " + localPath);
            Message message = new Message();
            message.arg1 = 82;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", netUrl);
            bundle.putString("localPath", localPath);
            message.setData(bundle);
            DownloadMarketService.this.mainHandler.sendMessage(message);
            // Queued behind code 82, so the finished task is already out of the queue when the
            // next pass looks for work.
            DownloadMarketService.this.mainHandler.post(processQueueTask);
        }
    };
    // The download callbacks run on worker threads; the queue is processed on the main thread.
    final Runnable processQueueTask = new Runnable() {
        @Override
        public void run() {
            processDownloadQueue(DownloadMarketService.this);
        }
    };
    // arg1 codes: 80 stop, 81 refresh tick, 82 success, 83 cancelled, 84 error, 88 started, 90 notification clicked
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int code = message.arg1;
            if (code == 88) {
                // Looks the task up by url; for code 88 only ad tasks (doorflag 2 or 3) report a
                // start.
                DownloadTask task = DownloadQueue.findDownload(message.getData().getString("netUrl"));
                int doorflag = task.doorflag;
                if (doorflag == 2 || doorflag == 3) {
                    reportDownloadStart(task);
                }
            } else if (code == 90) {
                try {
                    // For code 90 the url arrives in message.obj rather than in the bundle, as set
                    // by NotificationActionReceiver.
                    final DownloadTask task = DownloadQueue.findDownload((String) message.obj);
                    AlertDialog dialog = new AlertDialog.Builder(DownloadMarketService.this).create();
                    // TYPE_TOAST window so the dialog can show from a service
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                    dialog.setTitle("提示");
                    // Status 404 marks a task that can be restarted, so the dialog offers a
                    // redownload; any other status offers to stop.
                    dialog.setMessage(task.isDownloading != 404 ? "是否停止下载?" : "是否重新下载?");
                    dialog.setButton(task.isDownloading != 404 ? "停止下载" : "重新下载",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Stopping only removes the task and its notification; this branch
                            // sends no signal to the worker thread.
                            if (task.isDownloading != 404) {
                                DownloadQueue.removeDownload(task.downloadUrl);
                                cancelNotification(task.id);
                            } else {
                                // A redownload drops the old task and queues a fresh one with a
                                // new id. It goes through startDownload, startAdDownload or
                                // startAdDownloadOrInstall according to doorflag, reusing the
                                // stored settings.
                                DownloadQueue.removeDownload(task.downloadUrl);
                                cancelNotification(task.id);
                                int doorflag = task.doorflag;
                                if (doorflag == 1) {
                                    startDownload(DownloadMarketService.this, task.name, task.isZipIsNeedExtend,
                                            task.extendDir, task.downloadUrl, task.flag);
                                } else if (doorflag == 2) {
                                    startAdDownload(DownloadMarketService.this, task.apkid, task.ad_rtp, task.name,
                                            task.downloadUrl);
                                } else if (doorflag == 3) {
                                    startAdDownloadOrInstall(DownloadMarketService.this, task.apkid,
                                            task.callbackStart, task.callbackFinish, task.callbackInstall,
                                            task.callbackInstallStart, task.name, task.downloadUrl);
                                }
                            }
                        }
                    });
                    dialog.setButton2("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Cancel clears only a task in status 404; a task in any other status
                            // is left in the queue.
                            if (task.isDownloading == 404) {
                                DownloadQueue.removeDownload(task.downloadUrl);
                                cancelNotification(task.id);
                            }
                        }
                    });
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    Display display = ((WindowManager) DownloadMarketService.this.getSystemService("window"))
                            .getDefaultDisplay();
                    // Portrait uses the full display width and landscape uses half of it: a
                    // 1080x1920 display gives 1080, and a 1920x1080 display gives 960.
                    if (display.getHeight() > display.getWidth()) {
                        attributes.width = (int) (display.getWidth() * 1.0);
                    } else {
                        attributes.width = (int) (display.getWidth() * 0.5);
                    }
                    dialog.getWindow().setAttributes(attributes);
                    dialog.show();
                } catch (Exception e) {
                    // the dialog is optional; failures are ignored
                }
            } else {
                switch (code) {
                    case 80:
                        // Code 80 ends the service, and onDestroy then unregisters both receivers.
                        DownloadMarketService.this.stopSelf();
                        break;
                    case 81: {
                        // Set when any task still needs refreshing; it decides whether the tick
                        // continues.
                        boolean hasActiveTask = false;
                        for (DownloadTask task : DownloadQueue.downloadList) {
                            // A task is refreshed when it is downloading (1) or extracting (3), or
                            // when it is the only task and still waiting (0); all others are
                            // skipped.
                            if (DownloadQueue.downloadList.size() != 1 || task.isDownloading != 0) {
                                int isDownloading = task.isDownloading;
                                if (isDownloading != 1 && isDownloading != 3) {
                                    continue;
                                }
                            }
                            updateNotification(task);
                            // A sole waiting task also triggers a queue pass, so it can start
                            // without another start request. For example, a queue holding one task
                            // in status 0 shows the waiting notification, runs a pass and
                            // reschedules the tick in 2000 ms.
                            if (DownloadQueue.downloadList.size() == 1 && task.isDownloading == 0) {
                                processDownloadQueue(DownloadMarketService.this);
                            }
                            hasActiveTask = true;
                        }
                        if (hasActiveTask) {
                            // Ticks every two seconds while work is active; the first tick after
                            // onCreate comes after one second.
                            DownloadMarketService.this.tickHandler.scheduleTick(2000L);
                        } else {
                            // Stops the loop; processDownloadQueue restarts it when it next starts
                            // a thread.
                            DownloadMarketService.this.isTicking = false;
                        }
                        break;
                    }
                    case 82: {
                        Bundle data = message.getData();
                        String netUrl = data.getString("netUrl");
                        // The task is looked up before removeDownload, so its fields stay
                        // reachable for the rest of this case.
                        DownloadTask task = DownloadQueue.findDownload(netUrl);
                        cancelNotification(task.id);
                        DownloadQueue.removeDownload(netUrl);
                        String localPath = data.getString("localPath");
                        if (localPath.toLowerCase().endsWith(".apk")) {
                            // The apk is rejected only when a checksum is present, checking is
                            // enabled and the comparison fails; an empty apkMd5 skips the check.
                            if (!TextUtils.isEmpty(task.apkMd5)
                                    && (task.isNeedCheckMd5 && !ToastUtils.checkFileMd5(localPath, task.apkMd5))) {
                                if (!task.isSilentDownApp) {
                                    ToastUtils.showToast(DownloadMarketService.this,
                                            DownloadMarketService.this.getResources().getString(R.string.apk_md5_check_failed));
                                }
                                // The file that failed the check is deleted and no install is
                                // offered.
                                new File(localPath).delete();
                            } else if (!task.isSilentDownApp) {
                                // Downloads that are not silent go straight to the system
                                // installer.
                                SystemUtils.installApk(DownloadMarketService.this.getApplicationContext(), localPath);
                                try {
                                    if (task.doorflag == 2 || task.doorflag == 3) {
                                        reportInstallStart(task);
                                    }
                                    // The install-success urls are saved under the package name as
                                    // a JSON array string in AdsPrefs, so they remain after the
                                    // task leaves the queue.
                                    if (task.etKuaiMaAdDownloadData != null
                                            && task.etKuaiMaAdDownloadData.install_success_track_urls != null
                                            && task.etKuaiMaAdDownloadData.install_success_track_urls.size() > 0) {
                                        JSONArray array = new JSONArray();
                                        for (int i = 0; i < task.etKuaiMaAdDownloadData.install_success_track_urls.size(); i++) {
                                            array.put(task.etKuaiMaAdDownloadData.install_success_track_urls.get(i));
                                        }
                                        AdsPrefs.getInstance(DownloadMarketService.this.getApplicationContext())
                                                .setInstallSuccessTrack(task.etKuaiMaAdDownloadData.package_name, array.toString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Silent downloads are not installed here; their path and version
                                // are stored in UpdatePrefs instead.
                                UpdatePrefs updatePrefs = UpdatePrefs.getInstance(DownloadMarketService.this);
                                updatePrefs.setDownApkPath(localPath);
                                updatePrefs.setDownApkVersionCode(task.versionCode);
                                updatePrefs.setDownApkVersionName(task.versionName);
                            }
                            // Reads the package name from the downloaded archive; a record is
                            // saved only when the file on disk parses as an apk.
                            PackageInfo packageInfo = DownloadMarketService.this.getPackageManager()
                                    .getPackageArchiveInfo(localPath, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                // The record ties the url to the package, task name, ad ids, save
                                // time, install-success urls and local path.
                                // startAdDownloadOrInstall later reads an install time and an apk
                                // path from these records by task name.
                                DownloadRecordStore.getInstance(DownloadMarketService.this).saveRecord(netUrl,
                                        packageInfo.packageName, task.name, task.apkid, task.ad_rtp,
                                        System.currentTimeMillis(), 0L, task.callbackInstall, localPath);
                            }
                        }
                        // Called for every successful download, apk or not, with the task's flag
                        // and skinRootDir.
                        if (DownloadMarketService.finishListener != null) {
                            DownloadMarketService.finishListener.onDownloadFinished(task.downloadUrl, task.flag,
                                    task.skinRootDir);
                        }
                        int doorflag = task.doorflag;
                        // Finish tracking for ad tasks is sent after the install step above has
                        // been handled.
                        if (doorflag == 3 || doorflag == 2) {
                            reportDownloadFinish(task);
                        }
                        break;
                    }
                    case 83: {
                        Bundle data = message.getData();
                        String netUrl = data.getString("netUrl");
                        // The id comes from the worker callback, so the notification can still be
                        // cancelled after the task has been removed on the line before.
                        int taskId = data.getInt("taskId");
                        DownloadTask task = DownloadQueue.findDownload(netUrl);
                        DownloadQueue.removeDownload(netUrl);
                        cancelNotification(taskId);
                        // The listener gets the cancelled url; the clear action in
                        // NotificationActionReceiver sends empty strings instead.
                        if (DownloadMarketService.finishListener != null) {
                            DownloadMarketService.finishListener.onDownloadsCleared(netUrl, task.flag, task.skinRootDir);
                        }
                        break;
                    }
                    case 84: {
                        DownloadTask task = DownloadQueue.findDownload(message.getData().getString("netUrl"));
                        // An error keeps the task in the queue; the refresh shows its current
                        // status, such as the resume text for status 5 or 404.
                        updateNotification(task);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Static, so there is one listener per process, and it receives progress from every running
     * task.
     */
    private static DownloadProgressListener progressListener = null;
    /**
     * Told of finished downloads in code 82, and of removals in code 83 and on notification
     * dismissal.
     */
    private static DownloadFinishListener finishListener = null;

    /**
     * Implemented here only by downloadEventListener; DownloadThread calls it from its own thread.
     */
    public interface DownloadEventListener {
        void onDownloadError(String netUrl);

        void onDownloadProgress(int current, int total, String netUrl);

        void onDownloadStart(String netUrl);

        void onDownloadSuccess(String localPath, String netUrl);

        void onDownloadWaiting(String netUrl);

        void onTaskCancelled(int taskId, String netUrl);
    }

    public interface DownloadFinishListener {
        void onDownloadFinished(String downloadUrl, String flag, String skinRootDir);

        void onDownloadsCleared(String downloadUrl, String flag, String skinRootDir);
    }

    public interface DownloadProgressListener {
        void onProgress(int current, int total);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first refresh tick is scheduled one second after creation.
        this.tickHandler = new DownloadTickHandler();
        this.tickHandler.scheduleTick(1000L);
        this.isTicking = true;
        this.notificationReceiver = new NotificationActionReceiver();
        // Both actions share one receiver, which tells them apart by action.
        IntentFilter clickFilter = new IntentFilter("cn.lannenia.novelsuishen.mobo.download.notificationclick");
        registerReceiver(this.notificationReceiver, clickFilter);
        IntentFilter clearFilter = new IntentFilter("cn.lannenia.novelsuishen.mobo.download.notificationclear");
        registerReceiver(this.notificationReceiver, clearFilter);
        this.packageReceiver = new DownLoadMarketReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry a package: data uri, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(this.packageReceiver, packageFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receivers registered in onCreate; each is unregistered only if it was
        // created.
        NotificationActionReceiver notificationActionReceiver = this.notificationReceiver;
        if (notificationActionReceiver != null) {
            unregisterReceiver(notificationActionReceiver);
        }
        if (this.packageReceiver != null) {
            unregisterReceiver(this.packageReceiver);
        }
    }

    /**
     * Every startService or startForegroundService call from the entry points lands here and
     * triggers a queue pass.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        processDownloadQueue(this);
        super.onStart(intent, startId);
    }

    /**
     * Scans the whole queue once. Waiting tasks get a one-time waiting notification, and a waiting
     * task with bytes still to fetch starts a DownloadThread while a token is free, each start
     * taking one token. For example, with two free tokens and three such tasks, the first two
     * start and the third waits for a later pass.
     */
    public void processDownloadQueue(Context context) {
        DownloadTask downloadTask;
        this.nowPosition = 0;
        while (this.nowPosition < DownloadQueue.downloadList.size()) {
            this.songName = DownloadQueue.downloadList.get(this.nowPosition).name;
            // isShowWaitDown makes the waiting notification appear once per task instead of on
            // every pass.
            if (DownloadQueue.downloadList.get(this.nowPosition).isDownloading == 0 && !(downloadTask = DownloadQueue.downloadList.get(this.nowPosition)).isShowWaitDown) {
                downloadTask.isShowWaitDown = true;
                updateNotification(downloadTask);
            }
            if (DownloadQueue.downloadList.get(this.nowPosition).downloadedBytes < DownloadQueue.downloadList.get(this.nowPosition).totalBytes && DownloadQueue.downloadList.get(this.nowPosition).isDownloading == 0 && DownloadQueue.DownloadToken > 0) {
                // Restarts the refresh ticks if the last tick found nothing active.
                if (!this.isTicking) {
                    this.tickHandler.scheduleTick(1000L);
                }
                Thread downloadThread = new DownloadThread(context, DownloadQueue.downloadList.get(this.nowPosition).id, DownloadQueue.downloadList.get(this.nowPosition).isZipIsNeedExtend, DownloadQueue.downloadList.get(this.nowPosition).extendDir, DownloadQueue.downloadList.get(this.nowPosition).downloadUrl, this.downloadEventListener);
                // Each started thread takes one token, so DownloadToken limits how many threads a
                // pass can start.
                DownloadQueue.DownloadToken--;
                downloadThread.start();
            }
            this.nowPosition++;
        }
        if (this.isStopRequested) {
            Message message = new Message();
            message.arg1 = 80;
            this.mainHandler.sendMessage(message);
        } else if (DownloadQueue.DownloadToken == DownloadQueue.TotleToken && DownloadQueue.downloadList.size() == 0) {
            Message message = new Message();
            message.arg1 = 80;
            this.mainHandler.sendMessage(message);
        }
    }

    /**
     * Queues a general download whose zip may be extracted to extendDir; flag is handed back to
     * finishListener when the download completes.
     */
    public static void startDownload(Context context, String name, boolean isZipIsNeedExtend, String extendDir, String downloadUrl, String flag) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.doorflag = 1;
        // nextId gives the task its notification id and the request code for its PendingIntents.
        downloadTask.id = DownloadQueue.nextId();
        downloadTask.name = name;
        downloadTask.downloadUrl = downloadUrl;
        downloadTask.isZipIsNeedExtend = isZipIsNeedExtend;
        downloadTask.extendDir = extendDir;
        downloadTask.flag = flag;
        DownloadQueue.addDownload(downloadTask);
        Intent intent = new Intent(context, DownloadMarketService.class);
        // From Android O a background start needs startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Queues an ad apk download with its ad id and ad_rtp, shows the start toast on the UI thread
     * and starts the service.
     */
    public static void startAdDownload(Context context, long apkid, String ad_rtp, String name, String downloadUrl) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.doorflag = 2;
        downloadTask.id = DownloadQueue.nextId();
        downloadTask.name = name;
        downloadTask.downloadUrl = downloadUrl;
        downloadTask.isZipIsNeedExtend = false;
        downloadTask.extendDir = "";
        downloadTask.flag = "";
        downloadTask.apkid = apkid;
        downloadTask.ad_rtp = ad_rtp;
        DownloadQueue.addDownload(downloadTask);
        UiThreadUtils.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, "开始下载");
            }
        });
        Intent intent = new Intent(context, DownloadMarketService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Works like startAdDownload but copies the four tracking url lists from the ad data, and
     * keeps that data for install-success tracking in code 82. It shows no toast, leaving that to
     * callers such as startDownloadWithWifiCheck.
     */
    public static void startAdDownloadWithTracking(Context context, long apkid, String ad_rtp, String name, String downloadUrl, EtKuaiMaAdDownloadData etKuaiMaAdDownloadData) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.doorflag = 2;
        downloadTask.id = DownloadQueue.nextId();
        downloadTask.name = name;
        downloadTask.downloadUrl = downloadUrl;
        downloadTask.isZipIsNeedExtend = false;
        downloadTask.extendDir = "";
        downloadTask.flag = "";
        downloadTask.apkid = apkid;
        downloadTask.ad_rtp = ad_rtp;
        downloadTask.callbackInstallStart = etKuaiMaAdDownloadData.install_start_track_urls;
        downloadTask.callbackInstall = etKuaiMaAdDownloadData.install_success_track_urls;
        downloadTask.callbackStart = etKuaiMaAdDownloadData.download_start_track_urls;
        downloadTask.callbackFinish = etKuaiMaAdDownloadData.download_success_track_urls;
        downloadTask.etKuaiMaAdDownloadData = etKuaiMaAdDownloadData;
        DownloadQueue.addDownload(downloadTask);
        Intent intent = new Intent(context, DownloadMarketService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Refuses a second request while the same url is downloading (1) or done (2), showing a toast
     * instead. Otherwise, an apk recorded by name less than three days ago that still exists on
     * disk goes to the system installer instead of being downloaded again. For example, a record
     * saved two days earlier with its file present opens the installer, while one saved four days
     * earlier queues a fresh doorflag 3 download.
     */
    public static void startAdDownloadOrInstall(final Context context, long apkid, ArrayList<String> callbackStart, ArrayList<String> callbackFinish, ArrayList<String> callbackInstall, ArrayList<String> callbackInstallStart, String name, String downloadUrl) {
        int isDownloading = DownloadQueue.findDownload(downloadUrl).isDownloading;
        if (isDownloading != 1 && isDownloading != 2) {
            long installTime = DownloadRecordStore.getInstance(context).getInstallTime(name);
            // reuse an apk downloaded within the last three days
            if (installTime != 0 && System.currentTimeMillis() - installTime < 259200000L) {
                String apkPath = DownloadRecordStore.getInstance(context).getApkPath(name);
                File file = new File(apkPath);
                if (file.exists()) {
                    Uri fileUri = ToastUtils.getFileUri(context, file);
                    // NEW_TASK lets the installer start from a context that is not an activity,
                    // and the read grant lets it open the uri from getFileUri.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns without queueing anything once the installer has been asked to open.
                    return;
                }
            }
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.doorflag = 3;
            downloadTask.id = DownloadQueue.nextId();
            downloadTask.name = name;
            downloadTask.downloadUrl = downloadUrl;
            downloadTask.isZipIsNeedExtend = false;
            downloadTask.extendDir = "";
            downloadTask.flag = "";
            downloadTask.apkid = apkid;
            downloadTask.callbackStart = callbackStart;
            downloadTask.callbackFinish = callbackFinish;
            downloadTask.callbackInstall = callbackInstall;
            downloadTask.callbackInstallStart = callbackInstallStart;
            DownloadQueue.addDownload(downloadTask);
            Intent serviceIntent = new Intent(context, DownloadMarketService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            ToastUtils.showToast(context, "开始下载");
            return;
        }
        ToastUtils.showToast(context, "正在下载");
    }

    /**
     * On a connected network that is not WiFi, the user must confirm before the download starts;
     * on WiFi, or with no network at all, the download starts at once. If the context is a
     * destroyed activity, nothing happens and no dialog is shown.
     */
    public static void startDownloadWithWifiCheck(final Context context, final long apkid, final String ad_rtp, final String name, final String downloadUrl, final EtKuaiMaAdDownloadData etKuaiMaAdDownloadData) {
        if (!NetworkClient.isWifi(context) && NetworkClient.isNetworkAvailable(context)) {
            if (SystemUtils.isActivityDestroyed(context)) {
                return;
            }
            try {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setTitleText("温馨提示");
                confirmDialog.setMessage("当前处于非WiFi网络环境下，开始下载应用？");
                confirmDialog.setPositiveButton("立即下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming queues the tracked download, closes the dialog and shows the
                        // start toast.
                        DownloadMarketService.startAdDownloadWithTracking(context, apkid, ad_rtp, name, downloadUrl, etKuaiMaAdDownloadData);
                        confirmDialog.dismiss();
                        UiThreadUtils.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(context, "开始下载");
                            }
                        });
                    }
                });
                confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startAdDownloadWithTracking(context, apkid, ad_rtp, name, downloadUrl, etKuaiMaAdDownloadData);
            UiThreadUtils.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context, "开始下载");
                }
            });
        }
    }

    // "$TS" in a tracking url is replaced with the current time; a failed report is retried once
    private void reportDownloadStart(final DownloadTask downloadTask) {
        // Reports run on TaskExecutor, off the main thread, because each sendTrack call waits for
        // a result code.
        TaskExecutor.execute(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                // One timestamp is taken per report, so every url in the list gets the same $TS
                // value.
                long currentTimeMillis = System.currentTimeMillis();
                Iterator it = downloadTask.callbackStart.iterator();
                while (it.hasNext()) {
                    String url = (String) it.next();
                    String replace = url.replace("$TS", currentTimeMillis + "");
                    int sendTrack = NetworkClient.getInstance().sendTrack(replace);
                    LogUtils.debug("API_AD_DownloadStart id:" + downloadTask.apkid + " code:" + sendTrack);
                    if (!NetworkClient.isTrackSuccess(sendTrack)) {
                        NetworkClient.getInstance().sendTrack(replace);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Sends download-finish tracking from callbackFinish; code 82 calls it for doorflag 2 and 3.
     */
    private void reportDownloadFinish(final DownloadTask downloadTask) {
        TaskExecutor.execute(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                long currentTimeMillis = System.currentTimeMillis();
                Iterator it = downloadTask.callbackFinish.iterator();
                while (it.hasNext()) {
                    String url = (String) it.next();
                    String replace = url.replace("$TS", currentTimeMillis + "");
                    int sendTrack = NetworkClient.getInstance().sendTrack(replace);
                    LogUtils.debug("API_AD_DownloadFinish id:" + downloadTask.apkid + " code:" + sendTrack);
                    if (!NetworkClient.isTrackSuccess(sendTrack)) {
                        NetworkClient.getInstance().sendTrack(replace);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Sends install-start tracking from callbackInstallStart; code 82 calls it after launching the
     * installer for ad apks that are not silent.
     */
    private void reportInstallStart(final DownloadTask downloadTask) {
        TaskExecutor.execute(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                long currentTimeMillis = System.currentTimeMillis();
                Iterator it = downloadTask.callbackInstallStart.iterator();
                while (it.hasNext()) {
                    String url = (String) it.next();
                    String replace = url.replace("$TS", currentTimeMillis + "");
                    int sendTrack = NetworkClient.getInstance().sendTrack(replace);
                    LogUtils.debug("API_AD_DownloadFinish id:" + downloadTask.apkid + " code:" + sendTrack);
                    if (!NetworkClient.isTrackSuccess(sendTrack)) {
                        NetworkClient.getInstance().sendTrack(replace);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Created on the main thread in onCreate, so its ticks and the relayed code 81 run there.
     */
    class DownloadTickHandler extends Handler {
        DownloadTickHandler() {
        }

        /**
         * Removing pending what-0 messages first keeps at most one tick queued, so repeated calls
         * reset the delay instead of stacking ticks.
         */
        public void scheduleTick(long delayMillis) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        @Override
        public void handleMessage(Message message) {
            Message tickMessage = new Message();
            tickMessage.arg1 = 81;
            DownloadMarketService.this.mainHandler.sendMessage(tickMessage);
        }
    }

    /**
     * Builds the task's notification once and then updates its custom view for the current status.
     * Status 0 shows waiting, 1 shows downloading with downloaded and total size, 2 shows click to
     * install, 3 shows extracting, and 5 or 404 show resume with paused text; any other status
     * keeps the last text. Silent tasks never get a notification.
     */
    private void updateNotification(DownloadTask downloadTask) {
        if (!downloadTask.isSilentDownApp) {
            if (downloadTask.notification == null) {
                downloadTask.notification = NotificationHelper.createLowPriorityBuilder(this).build();
                downloadTask.notification.icon = android.R.drawable.stat_sys_download;
                downloadTask.notification.tickerText = "开始下载";
                Intent clickIntent = IntentHelper.createPackageIntent(this, "cn.lannenia.novelsuishen.mobo.download.notificationclick");
                clickIntent.putExtra("netUrl", downloadTask.downloadUrl);
                // Using the task id as request code keeps each task's PendingIntent distinct, and
                // FLAG_UPDATE_CURRENT keeps its url extra current.
                downloadTask.notification.contentIntent = PendingIntent.getBroadcast(this, downloadTask.id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Intent clearIntent = new Intent("cn.lannenia.novelsuishen.mobo.download.notificationclear");
                clearIntent.putExtra("netUrl", downloadTask.downloadUrl);
                downloadTask.notification.deleteIntent = PendingIntent.getBroadcast(this, downloadTask.id, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_listview_item);
                // The cancel button fires the same broadcast as dismissing the notification.
                remoteViews.setOnClickPendingIntent(R.id.btn_download_cancel, downloadTask.notification.deleteIntent);
                downloadTask.notification.contentView = remoteViews;
            }
            // The progress bar takes the raw byte counts as its maximum and progress.
            downloadTask.notification.contentView.setProgressBar(R.id.down_progress_bar, downloadTask.totalBytes, downloadTask.downloadedBytes, false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                downloadTask.notification.contentView.setTextColor(R.id.tv_down_load_title, getResources().getColor(R.color.color_deep));
            }
            if (downloadTask.isDownloading == 0) {
                downloadTask.notification.contentView.setTextViewText(R.id.tv_down_load_title, "等待下载：" + downloadTask.name);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint, View.INVISIBLE);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint2, View.INVISIBLE);
            } else if (downloadTask.isDownloading == 1) {
                downloadTask.notification.contentView.setTextViewText(R.id.tv_down_load_title, "正在下载：" + downloadTask.name);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint, View.VISIBLE);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint2, View.VISIBLE);
                // Sizes are formatted with a 1048576-byte unit to match the "M" suffix.
                downloadTask.notification.contentView.setTextViewText(R.id.down_load_tv_hint, "已下载" + ToastUtils.formatSize(downloadTask.downloadedBytes, 1048576) + "M");
                downloadTask.notification.contentView.setTextViewText(R.id.down_load_tv_hint2, "总大小" + ToastUtils.formatSize(downloadTask.totalBytes, 1048576) + "M");
            } else if (downloadTask.isDownloading == 2) {
                downloadTask.notification.contentView.setTextViewText(R.id.tv_down_load_title, "点击安装：" + downloadTask.name);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint, View.VISIBLE);
                downloadTask.notification.contentView.setTextViewText(R.id.down_load_tv_hint, "下载完成");
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint2, View.INVISIBLE);
            } else if (downloadTask.isDownloading == 3) {
                downloadTask.notification.contentView.setTextViewText(R.id.tv_down_load_title, "正在解压...");
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint, View.INVISIBLE);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint2, View.INVISIBLE);
            } else if (downloadTask.isDownloading != 5 && downloadTask.isDownloading != 404) {
            } else {
                downloadTask.notification.contentView.setTextViewText(R.id.tv_down_load_title, "恢复下载：" + downloadTask.name);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint, View.VISIBLE);
                downloadTask.notification.contentView.setViewVisibility(R.id.down_load_tv_hint2, View.VISIBLE);
                downloadTask.notification.contentView.setTextViewText(R.id.down_load_tv_hint, "已暂停下载");
                downloadTask.notification.contentView.setTextViewText(R.id.down_load_tv_hint2, "总大小" + ToastUtils.formatSize(downloadTask.totalBytes, 1048576) + "M");
            }
            // Nothing is posted until the total size is known, so a task with totalBytes 0 stays
            // hidden even after its view is updated.
            if (downloadTask.totalBytes == 0) {
                return;
            }
            NotificationHelper.showNotification(this, downloadTask.id, downloadTask.notification);
        }
    }

    /**
     * Cancels by task id, the same id updateNotification posts with.
     */
    private void cancelNotification(int notificationId) {
        NotificationHelper.cancelNotification(this, notificationId);
    }

    /**
     * Turns notification taps into code 90 for mainHandler and handles dismissals directly.
     */
    class NotificationActionReceiver extends BroadcastReceiver {
        NotificationActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.lannenia.novelsuishen.mobo.download.notificationclick")) {
                String stringExtra = intent.getStringExtra("netUrl");
                Message message = new Message();
                message.arg1 = 90;
                message.obj = stringExtra;
                DownloadMarketService.this.mainHandler.sendMessage(message);
            } else if ("cn.lannenia.novelsuishen.mobo.download.notificationclear".equals(intent.getAction())) {
                // Walks the queue backwards so that removing a task does not shift the indexes
                // still to visit; every task with the matching url is removed.
                for (int size = DownloadQueue.downloadList.size() - 1; size >= 0; size--) {
                    DownloadTask downloadTask = DownloadQueue.downloadList.get(size);
                    if (!TextUtils.equals(downloadTask.downloadUrl, intent.getStringExtra("netUrl"))) {
                        continue;
                    }
                    DownloadQueue.removeDownload(downloadTask.downloadUrl);
                    DownloadMarketService.this.cancelNotification(downloadTask.id);
                }
                // The remaining tasks are redrawn after the removal.
                for (int i = 0; i < DownloadQueue.downloadList.size(); i++) {
                    DownloadMarketService.this.updateNotification(DownloadQueue.downloadList.get(i));
                }
                if (DownloadMarketService.finishListener != null) {
                    // Empty strings tell the listener that a notification was dismissed, instead
                    // of naming a task.
                    DownloadMarketService.finishListener.onDownloadsCleared("", "", "");
                }
            }
        }
    }
}
