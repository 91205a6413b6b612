// Stand-in for the Ximalaya open SDK: an access token read from an authorisation result.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.os.Bundle;

public class XmlyAuth2AccessToken {
    private String token;
    private String refreshToken;
    private long expiresAt;
    private String uid;

    public static XmlyAuth2AccessToken parseAccessToken(Bundle values) {
        XmlyAuth2AccessToken accessToken = new XmlyAuth2AccessToken();
        if (values != null) {
            accessToken.token = values.getString("access_token");
            accessToken.refreshToken = values.getString("refresh_token");
            accessToken.uid = values.getString("uid");
            String expiresIn = values.getString("expires_in");
            if (expiresIn != null) {
                try {
                    accessToken.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getUid() {
        return uid;
    }
}
