/*
 * Holds the data of an image-and-text message (title, image, text, action URL and sender avatar)
 * and converts it to and from a fastjson JSONObject. packData writes each field under its key
 * constant, and parseData reads the same keys back, so a value packed by one is restored by the
 * other. The static key getters hand those key strings to other code.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;

/**
 * 图文消息的附件数据
 *
 */
public class ImgAndTextAttachment extends CustomAttachment {
    /**
     * These five constants are the JSON field names shared by packData and parseData, so changing
     * one changes the stored format for both directions at once.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_TEXT = "text";
    private static final String KEY_ACTIONURL = "actionUrl";
    private static final String KEY_SENDERAVATAR = "senderAvatar";

    private String title;

    private String image;

    private String text;

    private String actionUrl;

    private String senderAvatar;

    /**
     * Package-private, so only code in this package can create one; every instance passes the same
     * fixed label to CustomAttachment.
     */
    ImgAndTextAttachment() {
        super("image_and_text");
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImage() {
        return image;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected JSONObject packData() {
        // Null fields are put as they are, so an unset field is packed with a null value under its
        // key.
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_IMAGE, image);
        data.put(KEY_TEXT, text);
        data.put(KEY_ACTIONURL, actionUrl);
        data.put(KEY_SENDERAVATAR, senderAvatar);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a payload missing any field
        // leaves that field null instead of failing.
        this.title = data.getString(KEY_TITLE);
        this.image = data.getString(KEY_IMAGE);
        this.text = data.getString(KEY_TEXT);
        this.actionUrl = data.getString(KEY_ACTIONURL);
        this.senderAvatar = data.getString(KEY_SENDERAVATAR);
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static String getKeyActionurl() {
        return KEY_ACTIONURL;
    }

    public static String getKeyImage() {
        return KEY_IMAGE;
    }

    public static String getKeySenderavatar() {
        return KEY_SENDERAVATAR;
    }

    public static String getKeyText() {
        return KEY_TEXT;
    }

    public static String getKeyTitle() {
        return KEY_TITLE;
    }



}
