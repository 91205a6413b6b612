/*
 * Carries a book-update notice as a message attachment: the same five book fields and action URL
 * as BookShareAttachment, plus chapter order, id and title, all as strings. CustomAttachParser
 * creates it for msgType CustomAttachmentType.updatabook and passes msgData to parseData. packData
 * writes the nine fields back under the same keys for CustomAttachment.toJson to wrap. Chapter
 * order is kept as text, so any numeric ordering is left to whoever reads it.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;

public class BookUpdateAttachment extends CustomAttachment {

    public BookUpdateAttachment() {
        // Tags the payload with the updatabook type so the parser maps it back to this class.
        super(CustomAttachmentType.updatabook);
    }
    @Override
    protected void parseData(JSONObject data) {
        itemName = data.getString(KEY_NAME);
        itemId = data.getString(KEY_ID);
        itemType = data.getString(KEY_TYPE);
        itemCover = data.getString(KEY_COVER);
        itemAuthor = data.getString(KEY_AUTHOR);
        // The chapter fields are read as strings, so a numeric chapterOrder in the JSON comes back
        // in text form; for example, 12 becomes "12".
        chapterOrder = data.getString(KEY_CHAPTERORDER);
        chapterId = data.getString(KEY_CHAPTERID);
        chapterTitle = data.getString(KEY_CHAPTERTITLE);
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
        // Values are written as strings, so a chapterOrder that arrived as a number is sent back
        // as a quoted string.
        data.put(KEY_CHAPTERORDER, chapterOrder);
        data.put(KEY_CHAPTERID, chapterId);
        data.put(KEY_CHAPTERTITLE, chapterTitle);
        data.put(KEY_ACTIONURL, actionUrl);
        return data;
    }

    private String itemName;
    private String itemId;
    private String itemType;
    private String itemCover;
    private String itemAuthor;
    private String chapterOrder;
    private String chapterId;
    private String chapterTitle;
    private String actionUrl;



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

    public String getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(String chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * The common fields use the same key strings as BookShareAttachment, so both payload shapes
     * name the book the same way; each key must match between parseData and packData.
     */
    private static final String KEY_NAME = "itemName";
    private static final String KEY_ID = "itemId";
    private static final String KEY_TYPE = "itemType";
    private static final String KEY_COVER = "itemCover";
    private static final String KEY_AUTHOR = "itemAuthor";
    private static final String KEY_CHAPTERORDER = "chapterOrder";
    private static final String KEY_CHAPTERID = "chapterId";
    private static final String KEY_CHAPTERTITLE = "chapterTitle";
    private static final String KEY_ACTIONURL = "actionUrl";

}
