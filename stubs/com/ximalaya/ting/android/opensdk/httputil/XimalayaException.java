// Stand-in for the Ximalaya open SDK's checked exception (e.g. the SDK was not set up).
package com.ximalaya.ting.android.opensdk.httputil;

public class XimalayaException extends Exception {
    public XimalayaException(String message) {
        super(message);
    }
}
