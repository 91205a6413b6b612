// Stand-in for the Ximalaya open SDK: an audio ad (the stand-in player plays none).
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
}
