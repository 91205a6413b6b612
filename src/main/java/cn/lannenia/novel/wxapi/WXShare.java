package cn.lannenia.novel.wxapi;

import android.app.Activity;

/**
 * 微信分享. Stand-in for sharing through WeChat: the WeChat SDK and app are not reached here, so
 * every share is reported at once to the listener set on this object as failed (the listener
 * gets it only between register() and unregister()). scene 0 is a chat, 1 the moments.
 */
public class WXShare {
    static final String NOT_AVAILABLE = "WeChat is not available";

    private final Activity activity;
    private Object listener;
    private boolean registered;

    public WXShare(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public void setListener(ShareCallback callback) {
        listener = callback;
    }

    public void setListener(ShareListener shareListener) {
        listener = shareListener;
    }

    public void setListener(WxShareCallback callback) {
        listener = callback;
    }

    public void setListener(WxShareListener shareListener) {
        listener = shareListener;
    }

    public void setShareListener(WXShareListener shareListener) {
        listener = shareListener;
    }

    /**
     * Shares the image file at imagePath.
     */
    public void shareImage(String imagePath, int scene) {
        notifyFail(NOT_AVAILABLE);
    }

    public void share(String imagePath, int scene) {
        shareImage(imagePath, scene);
    }

    /**
     * Shares a web page; type is the scene.
     */
    public void shareWebPage(String desc, String title, String imageUrl, String url, int type) {
        notifyFail(NOT_AVAILABLE);
    }

    private void notifyFail(String message) {
        if (!registered || listener == null) {
            return;
        }
        if (listener instanceof ShareCallback) {
            ((ShareCallback) listener).onFail(message);
        } else if (listener instanceof ShareListener) {
            ((ShareListener) listener).onError(message);
        } else if (listener instanceof WxShareCallback) {
            ((WxShareCallback) listener).onFail(message);
        } else if (listener instanceof WxShareListener) {
            ((WxShareListener) listener).onFailure(message);
        } else if (listener instanceof WXShareListener) {
            ((WXShareListener) listener).onFail(message);
        }
    }
}
