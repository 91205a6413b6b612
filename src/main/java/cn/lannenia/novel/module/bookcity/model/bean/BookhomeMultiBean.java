/*
 * Models one row of the sectioned, multi-type book-home list. A header row carries a title,
 * more-link text, a has-more flag, a head type, an optional action URL and an attached object. A
 * content row carries an item type, a payload object and a span size. Header rows come from the
 * boolean constructors, which fix the span at 1 and leave itemType at 0. Content rows come from
 * the itemType constructors, one of which also sets a title.
 */
package cn.lannenia.novel.module.bookcity.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class BookhomeMultiBean extends SectionMultiEntity<Object> implements MultiItemEntity {
    private int itemType;
    private int spanSize;
    private Object object;
    private boolean hasMore;
    private String moreDesc;
    private int headType;
    private String actionUrl;
    private Object objectAll;

    /**
     * These content types are returned by getItemType. TYPE_FOUR has the value 3, so compare by
     * constant, not by the number in its name.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_AUDIO_BANNER = 5;
    public static final int TYPE_RANK_HEAD = 6;

    /**
     * Header kinds stored in headType for header rows, separate from the itemType values above.
     */
    public static final int HEAD_TYPE_SHEET = 0x01;
    public static final int HEAD_TYPE_RANK = 0x02;
    public static final int HEAD_TYPE_AUDIO = 0x03;
    public static final int HEAD_TYPE_COMPLETE_RANK = 0x04;

    /**
     * Builds a header row without an action URL, storing it as an empty string rather than null.
     */
    public BookhomeMultiBean(boolean isHeader, String header, String moreDesc, boolean hasMore, int headType, Object objectAll) {
        this(isHeader, header, moreDesc, hasMore, headType, objectAll, "");
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getHeadType() {
        return headType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMoreDesc() {
        return moreDesc;
    }

    public Object getObject() {
        return object;
    }

    public Object getObjectAll() {
        return objectAll;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setObjectAll(Object objectAll) {
        this.objectAll = objectAll;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * itemType is never assigned here, so header rows report 0 from getItemType.
     */
    public BookhomeMultiBean(boolean isHeader, String header, String moreDesc, boolean hasMore, int headType, Object objectAll, String actionUrl) {
        super(isHeader, header);
        this.hasMore = hasMore;
        this.spanSize = 1;
        this.moreDesc = moreDesc;
        this.headType = headType;
        this.actionUrl = actionUrl;
        this.objectAll = objectAll;
    }

    /**
     * Builds a content row; the payload is passed to the parent and also kept for getObject.
     */
    public BookhomeMultiBean(int itemType, Object object, int spanSize) {
        super(object);
        this.object = object;
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * Also sets the inherited header field as a title, while the row stays a non-header item.
     */
    public BookhomeMultiBean(int itemType, Object object, int spanSize, String title) {
        super(object);
        this.object = object;
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.header = title;
    }

}
