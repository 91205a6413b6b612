// Stand-in for the NIM UIKit: the session a message action works in.
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;

    public Container(Activity activity, String account, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }
}
