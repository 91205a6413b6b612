// Stand-in for the Chuanglan Shanyan SDK: whether the one-click login page could be opened.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
