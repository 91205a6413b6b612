// Stand-in for the number-auth gateway SDK (com.mobile.auth) that the one-click login builds on:
// gets a token request's result. Only its in-tree task class (utils/Checker$1) names it.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
