/*
 * Requests each URL through NetworkClient on a background thread, retrying once when the result is
 * not 200. Before each request, "$TIMES" in the URL is replaced by the times value unless times is
 * -1.
 */
package cn.lannenia.novel.basecomponent.download;

import android.os.AsyncTask;

import cn.lannenia.novel.api.NetworkClient;

import java.util.ArrayList;

/**
 * Description:上报URL
 */
public class UrlReportTask extends AsyncTask<Void, Integer, Void> {

    ArrayList<String> urls;
    long times = 0;

    /**
     * This must be called before execute, because doInBackground iterates urls.
     */
    void setUrlsAndTimes(ArrayList<String> urls, long times) {
        this.urls = urls;
        this.times = times;
    }

    /**
     * With times 3, "a?t=$TIMES" becomes "a?t=3".
     */
    String replaceTimes(String url) {
        if (times == -1)
            return url;
        return url.replace("$TIMES", "" + times);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (int i = 0; i < urls.size(); i++) {
            String url = replaceTimes(urls.get(i));
            int result = NetworkClient.getInstance().request(url);
            if (result != 200) {
                NetworkClient.getInstance().request(url);
            }
        }
        return null;

    }
}
