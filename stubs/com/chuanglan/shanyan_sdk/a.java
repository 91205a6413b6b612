// Stand-in for the Chuanglan Shanyan one-click login SDK's manager, scrambled name "a" (b() is
// the instance). The carrier login is not available here: the phone-info fetch and the login
// page both answer their listener on the main thread with code 1023 (not available), so the app
// takes its other sign-in path. a(config, landscape) sets the page look, a(int) the timeout in
// seconds, a() closes the page (none is open).
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.g.b_2;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

public class a {
    static final int CODE_NOT_AVAILABLE = 1023;
    static final String RESULT_NOT_AVAILABLE = "{\"innerDesc\":\"one-click login is not available\"}";
    private static final a INSTANCE = new a();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private b_2 uiConfig;
    private int timeoutSeconds;

    public static a b() {
        return INSTANCE;
    }

    public void a(final GetPhoneInfoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, RESULT_NOT_AVAILABLE);
            }
        });
    }

    public void a(b_2 portraitConfig, b_2 landscapeConfig) {
        uiConfig = portraitConfig;
    }

    public void a(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void a(boolean autoFinish, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, RESULT_NOT_AVAILABLE);
            }
        });
    }

    public void a() {
    }
}
