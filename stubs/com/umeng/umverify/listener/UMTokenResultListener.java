// Stand-in for the Umeng one-click login SDK: gets the token request's result (a JSON string).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
