// Stand-in for the Ximalaya open SDK's sign-in handler: the Ximalaya sign-in service is not
// available here, so an authorisation answers the listener with an XmlyException (on the main
// thread) and the app goes on without a Ximalaya token.
package com.ximalaya.ting.android.opensdk.auth.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

public class XmlySsoHandler {
    public XmlySsoHandler(Activity activity, XmlyAuthInfo authInfo) {
    }

    public void authorizeByThird(String thirdUid, String thirdToken, final IXmlyAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onXmlyException(new XmlyException("Ximalaya sign-in is not available"));
            }
        });
    }
}
