/*
 * Logging front end in which each debug, info and error overload forwards a priority, tag and
 * message to print. The single-argument overloads use the fixed tag "Weli". Because every call
 * funnels into print, changing print alone changes all output.
 */
package cn.lannenia.novel.basecomponent.common;

import android.util.Log;

public class Logger {
	
	private static void print(int priority,String tag,Object... msg) {
		// Output is disabled.
	}
	
	public static void debug(Object msg) {
		print(Log.DEBUG,"Weli",msg);
	}
	
	public static void debug(String tag,Object... msg) {
		print(Log.DEBUG,tag,msg);
	}
	
	public static void info(Object msg) {
		print(Log.INFO,"Weli",msg);
	}
	
	public static void info(String tag,Object... msg) {
		print(Log.INFO,tag,msg);
	}

	public static void error(Object msg) {
		print(Log.ERROR,"Weli",msg);
	}

	public static void error(String tag,Object... msg) {
		print(Log.ERROR,tag,msg);
	}
}
