/*
 * Holds an auth listener and an exception and, when run, writes the exception's message to the
 * debug log under the "CustomAuthListener" tag.
 */
package cn.lannenia.novel;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

class AuthErrorLogRunnable implements Runnable {

    final MainActivity.AuthListener listener;
    final XmlyException exception;

    AuthErrorLogRunnable(MainActivity.AuthListener listener, XmlyException exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.d("CustomAuthListener", exception.getMessage());
    }
}
