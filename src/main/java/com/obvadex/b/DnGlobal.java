/*
 * Holds the SDK's shared settings: static fields for build constants and a single DnGlobal
 * instance whose public fields carry runtime switches, sizes and timings. init loads persisted
 * values from SdkCacheUtils into that instance, and setInitValue overwrites the same fields from a
 * JSON config, writes each back to SdkCacheUtils under its key field, and logs them. What
 * setInitValue stores is what a later init reads back, so fields hold their initializer defaults
 * until one of the two runs.
 */
package com.obvadex.b;

import androidx.annotation.Keep;

import com.obvadex.b.utils.SdkCacheUtils;

import org.json.JSONObject;

/**
 * sdk 全局数据
 */
@Keep
public class DnGlobal {

    public static int adAction = 1;

    /**
     * 固定值版本号
     */
    public static double sdkVersion = 4.9;
    /**
     * dex 文件名称
     */
    public static String dexName = "d490.jar";
    /**
     * dex 缓存文件夹名称
     */
    public static String dexCachName = "d490";

    /**
     * 是否打开测试模式
     */
    public static boolean isTestEV = false;

    public static String path = "";

    /**
     * Returns the one instance, which is created when SingletonHolder is first loaded, that is, on
     * the first call here.
     */
    @Keep
    public static DnGlobal getInstance(){
        return SingletonHolder.sInstance;
    }

    /**
     * Each cache read passes the field's current value as its fallback, so a key never stored
     * keeps the initializer value; for example, with nothing cached splashSkipTop stays 30. The
     * interval fields are cached in seconds by setInitValue, so no hour conversion is done here.
     * InitOptSuccess and appsBase64 are not loaded.
     */
    @Keep
    public static void init(){
        getInstance().openWindow = SdkCacheUtils.getInstance().getIntValue(getInstance().openWindowKey, getInstance().openWindow);
        getInstance().openLog = SdkCacheUtils.getInstance().getIntValue(getInstance().openLogKey, getInstance().openLog);
        getInstance().uploadLog = SdkCacheUtils.getInstance().getIntValue(getInstance().uploadLogKey, getInstance().uploadLog);
        getInstance().splashSkipRight = SdkCacheUtils.getInstance().getIntValue(getInstance().splashSkipRightKey, getInstance().splashSkipRight);
        getInstance().splashSkipTop = SdkCacheUtils.getInstance().getIntValue(getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        getInstance().dnAdDefaultWidth = SdkCacheUtils.getInstance().getFloatValue(getInstance().dnAdDefaultWidthKey, getInstance().dnAdDefaultWidth);
        getInstance().openIntOpt = SdkCacheUtils.getInstance().getBooleanValue(getInstance().openIntOptKey, getInstance().openIntOpt);
        getInstance().isShowPageWhenScreenLock = SdkCacheUtils.getInstance().getBooleanValue(getInstance().isShowPageWhenScreenLockKey, getInstance().isShowPageWhenScreenLock);
        getInstance().obtainAppListTime = SdkCacheUtils.getInstance().getIntValue(getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);
        getInstance().deleteCacheTime = SdkCacheUtils.getInstance().getIntValue(getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        getInstance().httpConnectTimeOut = SdkCacheUtils.getInstance().getIntValue(getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
    }

    /**
     * Holder-class idiom: sInstance is built only when this class is loaded, which first happens
     * inside getInstance.
     */
    @Keep
    private static class SingletonHolder {
        @Keep
        private static final DnGlobal sInstance = new DnGlobal();
    }

    /**
     * Private, so getInstance is the only way to reach the instance fields.
     */
    @Keep
    private DnGlobal(){}


    /**
     * The initializers on these fields are the fallbacks init uses when SdkCacheUtils has no
     * stored value.
     */
    public int openWindow = 0;

    public int openLog = 0;

    public int uploadLog = 0;

    public int splashSkipRight = 30;

    public int splashSkipTop = 30;

    public float dnAdDefaultWidth = 0.8f;


    public boolean openIntOpt = false;

    /**
     * Not persisted and not touched by init or setInitValue, so it keeps false until other code
     * sets it.
     */
    public boolean InitOptSuccess = false;

    /**
     * Each key field names a SdkCacheUtils entry and is used both to read in init and to write in
     * setInitValue. Changing a key leaves values stored under the old name unread. setInitValue
     * reads the JSON by separate string literals, so changing a key field does not change the JSON
     * name it reads.
     */
    public String openWindowKey = "openWindow";

    public String openLogKey = "openLog";

    public String uploadLogKey = "uploadLog";

    public String splashSkipRightKey = "splashSkipRight";

    public String splashSkipTopKey = "splashSkipTop";

    public String dnAdDefaultWidthKey = "dnAdDefaultWidth";

    public String openIntOptKey = "openIntOpt";

    public String obtainAppListTimeKey = "obtainAppListTime";

    public String deleteCacheTimeKey = "deleteCacheTime";

    public String isShowPageWhenScreenLockKey = "isShowPageWhenScreenLock";

    public String httpConnectTimeOutKey = "httpConnectTimeOut";


    /**
     * Neither cached nor set from config here.
     */
    public String appsBase64 = "";

    /**
     * 拉取全量也安装APP列表的时间间隔 /s
     */
    public int obtainAppListTime = 12 * 60 * 60;

    /**
     * 删除缓存时间 /s
     */
    public int deleteCacheTime = 24 * 60 * 60;

    /**
     * http 连接超时时间 /ms
     */
    public int httpConnectTimeOut = 10*1000;

    /**
     * 锁屏时是否显示页面
     */
    public boolean isShowPageWhenScreenLock = true;

    /**
     * Config values are written to fields first and only then persisted and logged, so the cache
     * and the log always show the already converted values.
     */
    @Keep
    public static void setInitValue(JSONObject config) {
        // Each key is read with opt*, so a missing key yields 0 or false, not the field's default,
        // except dnAdDefaultWidth, which keeps its current value when missing. config must not be null.
        getInstance().openWindow = config.optInt("openWindow");
        getInstance().openLog = config.optInt("openLog");
        getInstance().uploadLog = config.optInt("uploadLog");
        getInstance().splashSkipRight = config.optInt("splashSkipRight");
        getInstance().splashSkipTop = config.optInt("splashSkipTop");
        getInstance().dnAdDefaultWidth = (float) config.optDouble("dnAdDefaultWidth", getInstance().dnAdDefaultWidth);
        getInstance().openIntOpt = config.optBoolean("openIntOpt");
        getInstance().isShowPageWhenScreenLock = config.optBoolean("isShowPageWhenScreenLock");
        // The config gives these two intervals in hours and they are stored in seconds to match
        // the field defaults; for example, 12 becomes 12 * 60 * 60 = 43200, and a missing key
        // becomes 0.
        getInstance().obtainAppListTime = config.optInt("obtainAppListTime") * 60 * 60;
        getInstance().deleteCacheTime = config.optInt("deleteCacheTime") * 60 * 60;
        // Taken as-is, in milliseconds, with no unit conversion.
        getInstance().httpConnectTimeOut = config.optInt("httpConnectTimeOut");
        // Persisting under the key fields lets the next init restore these values, for example in
        // a later process.
        SdkCacheUtils.getInstance().setIntValue(getInstance().openWindowKey, getInstance().openWindow);
        SdkCacheUtils.getInstance().setIntValue(getInstance().openLogKey, getInstance().openLog);
        SdkCacheUtils.getInstance().setIntValue(getInstance().uploadLogKey, getInstance().uploadLog);
        SdkCacheUtils.getInstance().setIntValue(getInstance().splashSkipRightKey, getInstance().splashSkipRight);
        SdkCacheUtils.getInstance().setIntValue(getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        // dnAdDefaultWidth is narrowed from optDouble's double to float before it is stored, so
        // the cached value matches the field.
        SdkCacheUtils.getInstance().setFloatValue(getInstance().dnAdDefaultWidthKey, getInstance().dnAdDefaultWidth);
        SdkCacheUtils.getInstance().setBooleanValue(getInstance().openIntOptKey, getInstance().openIntOpt);
        SdkCacheUtils.getInstance().setBooleanValue(getInstance().isShowPageWhenScreenLockKey, getInstance().isShowPageWhenScreenLock);
        SdkCacheUtils.getInstance().setIntValue(getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);
        SdkCacheUtils.getInstance().setIntValue(getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        SdkCacheUtils.getInstance().setIntValue(getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
        // openIntOpt is persisted above but is not among the logged values.
        ObvaDexLogUtil.d(true, "window" + ": " + getInstance().openWindow);
        ObvaDexLogUtil.d(true, "log" + ":" + getInstance().openLog);
        ObvaDexLogUtil.d(true, "upload" + ":" + getInstance().uploadLog);
        ObvaDexLogUtil.d(true, "splashSkipRight" + ":" + getInstance().splashSkipRight);
        ObvaDexLogUtil.d(true, "splashSkipTop" + ":" + getInstance().splashSkipTop);
        ObvaDexLogUtil.d(true, "dnAdDefaultWidth" + ":" + getInstance().dnAdDefaultWidth);
        ObvaDexLogUtil.d(true, "obtainAppListTimeKey" + ":" + getInstance().obtainAppListTime);
        ObvaDexLogUtil.d(true, "deleteCacheTimeKey" + ":" + getInstance().deleteCacheTime);
        ObvaDexLogUtil.d(true, "isShowPageWhenScreenLock" + ":" + getInstance().isShowPageWhenScreenLock);
        ObvaDexLogUtil.d(true, "httpConnectTimeOut" + ":" + getInstance().httpConnectTimeOut);
    }

}
