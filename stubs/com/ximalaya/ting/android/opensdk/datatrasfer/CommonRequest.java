// Stand-in for the Ximalaya open SDK's CommonRequest: keeps the app key and pack id the app sets.
// The Ximalaya open platform is not reached, so data requests answer through onError.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.Map;

public class CommonRequest {
    static final int ERROR_NOT_AVAILABLE = 604;
    private static final CommonRequest INSTANCE = new CommonRequest();

    private String appKey;
    private String packId;

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret) {
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void setPackid(String packId) {
        this.packId = packId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackId() {
        return packId;
    }

    public static void getBoughtAlbums(Map<String, String> params, final IDataCallBack<AlbumList> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_NOT_AVAILABLE, "the Ximalaya open platform is not available");
            }
        });
    }
}
