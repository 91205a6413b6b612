package cn.lannenia.novel.module.book.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * One entry in the book detail recommendation list: either a section header (with or without
 * "更多") or a content item of the given item type.
 */
public class BookDetailMultiBean extends SectionMultiEntity<Object> implements MultiItemEntity {
    private int itemType;
    private Object object;
    private boolean hasMore;

    public BookDetailMultiBean(boolean isHeader, String header, boolean hasMore) {
        super(isHeader, header);
        this.hasMore = hasMore;
    }

    public BookDetailMultiBean(int itemType, Object object) {
        super(object);
        this.object = object;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
