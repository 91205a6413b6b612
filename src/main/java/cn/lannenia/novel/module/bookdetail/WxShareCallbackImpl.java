/*
 * Receives the result of a share set up in ShareImageDialog and only writes a debug log line for
 * success, cancel or failure.
 */
package cn.lannenia.novel.module.bookdetail;

import android.util.Log;

import cn.lannenia.novel.wxapi.WxShareCallback;

class WxShareCallbackImpl implements WxShareCallback {
    final ShareImageDialog owner;

    WxShareCallbackImpl(ShareImageDialog shareImageDialog) {
        owner = shareImageDialog;
    }

    @Override
    public void onSuccess() {
        Log.d("BookDetailActivity", "onSuccess");
    }

    @Override
    public void onCancel() {
        Log.d("BookDetailActivity", "onCancel");
    }

    @Override
    public void onFail(String s) {
        Log.d("BookDetailActivity", "onFail");
    }
}
