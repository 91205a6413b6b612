// Stand-in for the Umeng one-click login SDK: the token result, read from its JSON by Gson.
package com.umeng.umverify.model;

public class UMTokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
