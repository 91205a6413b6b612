/*
 * Reads the app's package info once at construction and reports its version code and name along
 * with the OS release and device brand and model. If the package lookup fails, the version code
 * reports Integer.MAX_VALUE and the name is empty. getChannel asks the analytics SDK's
 * AnalyticsConfig and returns an empty string on any exception.
 */
package cn.lannenia.novel.basecomponent.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.umeng.analytics.AnalyticsConfig;

public class DeviceInfo {

	private PackageManager packageManager;
	private PackageInfo packageInfo = null;

	public DeviceInfo(Context context){
		super();

		packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
	}

	public int getVersionCode(){
		return packageInfo != null ? packageInfo.versionCode : Integer.MAX_VALUE;
	}

	public String getVersionName(){
		return packageInfo != null ? packageInfo.versionName : "";
	}

	public String getOsVersion(){
		return Build.VERSION.RELEASE;
	}

	public String getDeviceModel() {
		return Build.BRAND + " " + Build.DEVICE;
	}

	public static String getChannel(Context ctx) {
		String channel = "";
		try {
			channel = AnalyticsConfig.getChannel(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return channel;
	}
}
