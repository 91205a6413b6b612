package cn.lannenia.novel.basecomponent.download;

import android.content.Context;

/**
 * The install-report task's view of the download records; it reads the same store as
 * DownloadRecordStore.
 */
public class AdInstallRecords extends DownloadRecordStore {

    private static AdInstallRecords instance;

    private AdInstallRecords(Context context) {
        super(context);
    }

    public static synchronized AdInstallRecords getInstance(Context context) {
        if (instance == null) {
            instance = new AdInstallRecords(context);
        }
        return instance;
    }
}
