/*
 * Shared app-wide values: screen metrics kept as mutable statics to be filled in at runtime, a
 * tree of storage directories under a fixed folder on external storage, and network timeout and
 * retry settings. Every path ends with a slash, so file names can be appended directly.
 */
package cn.lannenia.novel.basecomponent.common;

import android.os.Environment;

public class Constants {

	public static int screenWidth;
	public static int screenHeight;
	public static int screenDensity;

	public static final String	externalStorageDir = Environment.getExternalStorageDirectory().getPath();
	public static final String	appDir 		= externalStorageDir + "/etouch/.wlnovel/";
	public static final String	apkDir 		= appDir + ".apks/";
	public static final String exitPageDir	= appDir + "exitpage/";
	public static final String	downloadDir	= appDir + "download/";
	public static final String	bgPathDir 	= appDir + "bgPath/";
	public static final String	iconDir 	= appDir + ".icon/";
	public static final String	tempDir 	= appDir + ".temp/";


	/**
	 * 60*1000 milliseconds is 60 seconds.
	 */
	public static int  timeoutMillis=60*1000;
	public static int  retryCount=0;

}
