// Stand-in for the NIM SDK's login service (the in-memory store logs in locally).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);
}
