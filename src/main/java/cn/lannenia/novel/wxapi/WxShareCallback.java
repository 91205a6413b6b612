package cn.lannenia.novel.wxapi;

/**
 * 微信分享结果回调, set on WXShare.
 */
public interface WxShareCallback {
    void onSuccess();

    void onCancel();

    void onFail(String message);
}
