// Stand-in for the CSJ (Pangle) ads SDK: a loaded feed ad. The stand-in loader never delivers one.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    TTImage getVideoCoverImage();
}
