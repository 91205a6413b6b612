/*
 * Static entry points for in-app links: they hand the URL, and optionally a recId, straight to
 * UrlSchemeHandler and return its boolean result.
 */
package cn.lannenia.novel.module;

import android.app.Activity;

/**
 * 应用内链接跳转入口, 交给 UrlSchemeHandler 处理
 */
public class ActionRouter {

	public static boolean route(Activity activity, String url) {
		return UrlSchemeHandler.handleSchemeUrl(activity, url);
	}

	public static boolean route(Activity activity, String url, String recId) {
		return UrlSchemeHandler.handleSchemeUrlWithRecId(activity, url, recId);
	}
}
