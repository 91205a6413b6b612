/*
 * Reports an app install to ad tracking URLs at most once per package, on an AsyncTask background
 * thread. It takes the package name from the intent's data URI and checks AdInstallRecords for a
 * stored install time. Only when none is stored (0) does it request each tracking URL. It then
 * stores the current time, so later runs for that package skip reporting.
 */
package cn.lannenia.novel.basecomponent.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.netunit.HttpClient2;

import java.util.ArrayList;

/**
 * 用于应用安装上报
 */
class InstallAdReportTask extends AsyncTask<Object, Object, Object> {

    final DownLoadMarketReceiver receiver;
    final Intent intent;
    final Context context;

    InstallAdReportTask(DownLoadMarketReceiver receiver, Intent intent, final Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // For data such as package:com.example.app, the scheme-specific part is com.example.app.
        String pkg = intent.getData().getSchemeSpecificPart();
        AdInstallRecords records = AdInstallRecords.getInstance(context);
        long lastInstallTime = records.getInstallTime(pkg);
        if (lastInstallTime == 0) {//没有记录时才需要上报
            ArrayList<String> trackUrls = records.getTrackUrls(pkg);
            if (trackUrls != null && trackUrls.size() > 0) {
                long ts = System.currentTimeMillis();
                for (String trackUrl : trackUrls) {
                    String url = trackUrl.replace("$TS", ts + "");
                    int retryCode = HttpClient2.getInstance().getStatusCode(url);
                    Logger.debug("API_AD_Install pkg:" + pkg + " code:" + retryCode);
                    // At most two requests go to each URL; the second result is ignored.
                    if (!HttpClient2.isSuccessCode(retryCode)) {// 失败时重试一次
                        HttpClient2.getInstance().getStatusCode(url);
                    }
                }
            }
            // Written even when there are no track URLs or every request failed, so a failed
            // report is not tried again.
            records.setInstallTime(pkg, System.currentTimeMillis());
        }
        return null;
    }
}
