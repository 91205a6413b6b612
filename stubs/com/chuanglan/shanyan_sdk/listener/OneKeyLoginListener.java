// Stand-in for the Chuanglan Shanyan SDK: the result (a token on code 1000) of the login page.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
