// Stand-in for the Netease IM (NIM) SDK's entry point. No IM server is reached: the services
// work on an in-memory store (com.netease.nimlib.standin.LocalStore) that keeps the teams and
// messages of this run, so the app's message screens show what it sent. Login succeeds locally.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.LocalStore;

public class NIMClient {
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        LocalStore.get().init(context, loginInfo);
    }

    public static StatusCode getStatus() {
        return LocalStore.get().getStatus();
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(LocalStore.get());
    }
}
