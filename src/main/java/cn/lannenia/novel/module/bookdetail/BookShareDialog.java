package cn.lannenia.novel.module.bookdetail;

import android.app.Activity;

/**
 * 分享书籍图片: 书封, 书名, 简介和二维码拼成的分享图, shareScene同ShareImageDialog
 * (0 微信好友, 1 朋友圈). The author is kept for callers; the image layout has no place for it.
 */
public class BookShareDialog extends ShareImageDialog {
    String author;

    public BookShareDialog(Activity activity, String qrUrl, String coverUrl, String name, String desc, int shareScene, String author) {
        super(activity, qrUrl, coverUrl, name, desc, shareScene);
        this.author = author;
    }
}
