/*
 * Carries a shared book as a chat message attachment, held as six string fields that round-trip
 * through JSON. CustomAttachParser builds an instance when msgType equals
 * CustomAttachmentType.sharebook and passes the msgData object to parseData, which copies it into
 * the fields. On send, packData rebuilds that object and CustomAttachment.toJson wraps it with the
 * type. Setters fill in a share before sending; getters read one after parsing.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;

public class BookShareAttachment extends CustomAttachment {
    private String itemName;
    private String itemId;
    private String itemType;
    private String itemCover;
    private String itemAuthor;
    private String actionUrl;

    public BookShareAttachment() {
        // The type given here is written as msgType on send, so it must equal the case
        // CustomAttachParser uses to recreate this class.
        super(CustomAttachmentType.sharebook);
    }
    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for a missing key, so a partial payload parses without error and
        // leaves those fields null.
        itemName = data.getString(KEY_NAME);
        itemId = data.getString(KEY_ID);
        itemType = data.getString(KEY_TYPE);
        itemCover = data.getString(KEY_COVER);
        itemAuthor = data.getString(KEY_AUTHOR);
        actionUrl = data.getString(KEY_ACTIONURL);
    }
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, itemName);
        data.put(KEY_ID, itemId);
        data.put(KEY_TYPE, itemType);
        data.put(KEY_COVER, itemCover);
        data.put(KEY_AUTHOR, itemAuthor);
        data.put(KEY_ACTIONURL, actionUrl);
        return data;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemCover() {
        return itemCover;
    }

    public void setItemCover(String itemCover) {
        this.itemCover = itemCover;
    }

    public String getItemAuthor() {
        return itemAuthor;
    }

    public void setItemAuthor(String itemAuthor) {
        this.itemAuthor = itemAuthor;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * parseData reads and packData writes under these keys; changing one makes payloads written
     * with the old key parse to null for that field.
     */
    private static final String KEY_NAME = "itemName";
    private static final String KEY_ID = "itemId";
    private static final String KEY_TYPE = "itemType";
    private static final String KEY_COVER = "itemCover";
    private static final String KEY_AUTHOR = "itemAuthor";
    private static final String KEY_ACTIONURL = "actionUrl";

}
