// Stand-in for the CSJ (Pangle) ads SDK: the app's listener for all ad app downloads. No ad, so no download, ever comes in the stand-in,
// and it has no events to call.
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener {
}
