/*
 * Reacts to package broadcasts from the system. When a package is added and a stored
 * install-success track exists for it, the receiver launches that app, reports each URL in the
 * stored JSON array on a background executor, and then calls setInstallSuccessTrack with empty
 * arguments. For the changed, replaced and install actions it only records the current time for
 * the package in DownloadRecordStore.
 */
package cn.lannenia.novel.basecomponent.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.prefs.AdsPrefs;
import cn.lannenia.novel.common.helper.ThreadPoolManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DownLoadMarketReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(action.equals(Intent.ACTION_PACKAGE_ADDED)) {

            // Package broadcasts carry a "package:<name>" data URI, so the scheme-specific part is
            // the bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadRecordStore.getInstance(context);
            String value = AdsPrefs.getInstance(context).getInstallSuccessTrack(packageName);

            // Packages without a stored track value are ignored entirely: no launch and no report.
            if(!TextUtils.isEmpty(value)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if( launchIntent != null ){
                    // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK;
                    // a launch failure is only logged, so reporting still goes ahead.
                    try {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                    String v = AdsPrefs.getInstance(context).getInstallSuccessTrack(packageName);
                    if(!TextUtils.isEmpty(v)) {
                        try {
                            JSONArray array = new JSONArray(v);
                            if(array.length() > 0) {
                                ArrayList<String> urls = new ArrayList<>();
                                for(int i = 0;i < array.length();i++) {
                                    urls.add(array.optString(i));
                                }
                                UrlReportTask task = new UrlReportTask();
                                // Passing -1 makes UrlReportTask send each URL unchanged, with no
                                // $TIMES substitution.
                                task.setUrlsAndTimes(urls, -1);
                                task.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                            }
                            // This runs after an empty array as well, but is skipped when the
                            // stored value fails to parse as JSON.
                            AdsPrefs.getInstance(context).setInstallSuccessTrack("","");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        }else if(action.equals(Intent.ACTION_PACKAGE_CHANGED)){

            String packageName = intent.getData().getSchemeSpecificPart();
            // The changed, replaced and install branches are identical and only refresh the
            // recorded time for the package.
            DownloadRecordStore.getInstance(context).recordTime(packageName,System.currentTimeMillis());
        }else if(action.equals(Intent.ACTION_PACKAGE_REPLACED)){

            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadRecordStore.getInstance(context).recordTime(packageName,System.currentTimeMillis());
        }else if(action.equals(Intent.ACTION_PACKAGE_INSTALL)) {

            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadRecordStore.getInstance(context).recordTime(packageName,System.currentTimeMillis());
        }
    }
}
