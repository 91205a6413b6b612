/*
 * Shows a short toast on the activity held by the given auth listener when run.
 */
package cn.lannenia.novel;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final MainActivity.AuthListener listener;

    ToastRunnable(MainActivity.AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "", Toast.LENGTH_SHORT).show();
    }
}
