// Stand-in for the NIM SDK: how a custom message is handled (kept in history, pushed, counted as
// unread).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
