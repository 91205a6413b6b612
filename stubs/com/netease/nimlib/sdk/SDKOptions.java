// Stand-in for the NIM SDK: the options the app sets at init (kept, not acted on).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
