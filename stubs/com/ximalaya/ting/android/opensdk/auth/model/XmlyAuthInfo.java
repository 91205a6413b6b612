// Stand-in for the Ximalaya open SDK: what an authorisation is made for (app key, pack id,
// redirect address, scope). Refuses an app that was given no app key.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

public class XmlyAuthInfo {
    private final String appKey;
    private final String packId;
    private final String redirectUrl;
    private final String scope;

    public XmlyAuthInfo(Context context, String appKey, String packId, String redirectUrl, String scope)
            throws XimalayaException {
        if (appKey == null || appKey.length() == 0) {
            throw new XimalayaException("app key is not set");
        }
        this.appKey = appKey;
        this.packId = packId;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
