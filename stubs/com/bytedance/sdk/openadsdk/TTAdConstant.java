// Stand-in for the CSJ (Pangle) ads SDK: constants the app compares against.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** The ad opens an app download when clicked. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
