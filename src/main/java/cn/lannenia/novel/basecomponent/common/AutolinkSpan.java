/*
 * Link span that draws its text in a fixed orange with no underline and, on click, opens its URL
 * in WebViewActivity as a normal web page in a new task. An empty URL makes the click do nothing.
 */
package cn.lannenia.novel.basecomponent.common;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import cn.lannenia.novel.module.webview.WebViewActivity;

public class AutolinkSpan extends URLSpan {

	/**
	 * The superclass URL is null, so onClick only launches a page when a subclass overrides
	 * getURL().
	 */
	protected AutolinkSpan() {
		super((String) null);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(0xffff9100);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(widget.getContext(),WebViewActivity.class);
		String url = getURL();
		if (!TextUtils.isEmpty(url)) {
			intent.putExtra("webUrl", url);
			intent.putExtra("isNormalWeb", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			widget.getContext().startActivity(intent);
		}
	}
}
