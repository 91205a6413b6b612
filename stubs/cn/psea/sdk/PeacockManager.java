// Stand-in for the Peacock ad/statistics SDK: there is no statistics service, so the settings
// are taken and events are dropped; no ad is ever loaded.
package cn.psea.sdk;

import android.content.Context;

import org.json.JSONObject;

public class PeacockManager {
    private static final PeacockManager INSTANCE = new PeacockManager();

    public static PeacockManager getInstance(Context context, String key) {
        return INSTANCE;
    }

    public static PeacockManager getInstance(Context context, int screenDensity) {
        return INSTANCE;
    }

    public void setCommonData(String uid, String commonData) {
    }

    public void setCommonJSONData(String commonJSONData) {
    }

    public void setChannel(String channel) {
    }

    public void initPeacockAD(String adTypes, Object extra) {
    }

    public void setEnableLog(boolean enable) {
    }

    public void addAdEventUGC(Context context, ADEventBean event) {
    }

    public void onEvent(Context context, String event, JSONObject args) {
    }
}
