// Stand-in for the Ximalaya open SDK: the audio ads before a track (the stand-in player has none).
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}
