// Stand-in for the Chuanglan Shanyan SDK: the result of fetching the phone's number info.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
