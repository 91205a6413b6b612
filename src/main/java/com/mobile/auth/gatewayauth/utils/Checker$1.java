package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

final class Checker$1 extends ListenerTasks.ListenerTask {
    // Field names are looked up by the native library
    final TokenResultListener val$a;
    final String val$b;
    final String val$c;

    Checker$1(TokenResultListener listener, TokenResultListener tokenListener, String firstString, String secondString) {
        super(listener);
        this.val$a = tokenListener;
        this.val$b = firstString;
        this.val$c = secondString;
    }

    // Implemented in the native library loaded below
    @Override
    protected final native void a();

    static {
        // Runs once when the class initializes, so native a() is bound before any task runs; a
        // missing library throws UnsatisfiedLinkError.
        System.loadLibrary("alicomphonenumberauthsdk-nolog-release_alijtca_plus");
    }
}
