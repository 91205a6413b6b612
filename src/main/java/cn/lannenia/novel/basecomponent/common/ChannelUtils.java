/*
 * Works out the distribution channel name by trying three sources in order: a static cache,
 * default shared preferences tied to the app version code, and finally a marker entry name inside
 * the APK's META-INF folder. resolveChannel falls back to the caller's default when all three are
 * empty. A value read from the APK is saved, so later launches of the same version skip the zip
 * scan.
 */
package cn.lannenia.novel.basecomponent.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
	/**
	 * This is a process-wide cache. Once it is non-empty no further lookup happens, but an empty
	 * result leaves it empty, so the next call repeats the lookup.
	 */
	private static String channelName;

	public ChannelUtils() {
	}

	/**
	 * Uses "360" as the default when no channel is found.
	 */
	public static String getChannel(Context mContext) {
		String channelName = "360";
		return resolveChannel(mContext, channelName);
	}

	public static String resolveChannel(Context mContext,
			String defaultChannelName) {
		String resultChannelName = defaultChannelName;
		if(!TextUtils.isEmpty(channelName)){
			resultChannelName = channelName;
		}else{
			channelName = readSavedChannel(mContext);
			if(!TextUtils.isEmpty(channelName)){
				resultChannelName = channelName;
			}else{
				channelName = readChannelFromApk(mContext, "ssychannel");
				if(!TextUtils.isEmpty(channelName)){
					resultChannelName = channelName;
					saveChannel(mContext, channelName);
				}
			}
		}
		return resultChannelName;
	}

	private static String readChannelFromApk(Context mContext, String channelPrefix) {
		//Get path to the application's APK
		String sourceApk = mContext.getApplicationInfo().sourceDir;

		String channelContent = "";
		String channelNamePrex = "META-INF/" + channelPrefix;
		String channelNamePrefix;
		String[] splitStr;
		ZipFile zipFile = null;
		try {
			//Create new ZIP file from application's APK
			zipFile = new ZipFile(sourceApk);
			//Enumerate entries within the ZIP file
			Enumeration<?> entries = zipFile.entries();

			while (entries.hasMoreElements()) {
				//Get entry
				String entry = ((ZipEntry) entries.nextElement()).getName();

				// The first matching entry wins. An IOException leaves the content empty, which
				// yields an empty channel.
				if (entry.startsWith(channelNamePrex)) {
					channelContent = entry;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The channel is the text after the first underscore, e.g. META-INF/ssychannel_abc_x
		// splits into three parts and yields abc_x. An entry name with no underscore yields an
		// empty string.
		splitStr = channelContent.split("_");
		if(splitStr != null && splitStr.length >= 2){
			channelNamePrefix = splitStr[0];
			int prexLength = channelNamePrefix.length() + 1;
			channelContent = channelContent.substring(prexLength);
		}else{
			channelContent = "";
		}
		return channelContent;
	}
	
	private static void saveChannel(Context mContext, String channelName){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("ssychannel", channelName);
		editor.putInt("ssychannel_version", getVersionCode(mContext));
		editor.commit();
	}

	/**
	 * Returns the stored name only when both the saved and the current version codes are known and
	 * equal, so an app update discards the old value.
	 */
	private static String readSavedChannel(Context mContext) {
		int saved_version;
		String channelName = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		int current_version = getVersionCode(mContext);
		if(current_version != -1){
			saved_version = pref.getInt("ssychannel_version", -1);
			if(saved_version != -1){
				if(current_version == saved_version){
					channelName = pref.getString("ssychannel", "");
				}
			}
		}
		return channelName;
	}

	/**
	 * Returns -1 when the package info can't be read; readSavedChannel treats that as meaning
	 * there is no saved channel.
	 */
	private static int getVersionCode(Context mContext) {
		int versionCode = -1;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
