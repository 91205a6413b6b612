/*
 * Hides the system bars over the reader window each time it is run.
 */
package cn.lannenia.novel.module.reader;

import android.os.Build;
import android.view.View;

class HideSystemUiRunnable implements Runnable {
    final ReadActivity activity;
    HideSystemUiRunnable(ReadActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        // KitKat and later get immersive fullscreen with the navigation bar hidden; older versions
        // only hide the navigation bar, since the immersive flag first exists in KitKat.
        int uiFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
}
