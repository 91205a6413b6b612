// Stand-in for the Ximalaya open SDK's AccessTokenManager: keeps the access token and user id.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class AccessTokenManager {
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    private String accessToken;
    private String refreshToken;
    private long expiresAt;
    private String uid;

    public static AccessTokenManager getInstanse() {
        return INSTANCE;
    }

    public void setAccessTokenAndUid(String accessToken, String refreshToken, long expiresAt, String uid) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
        this.uid = uid;
    }
}
