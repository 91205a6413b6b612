/*
 * One entry of a sectioned, multi-type list: either a section header built by the six-argument
 * constructor or a content item built by the three-argument one. Content items carry an itemType
 * from the TYPE_ constants and an arbitrary object payload. Headers carry a headType from the
 * HEAD_TYPE_ constants, the more-link text and flag, and objectAll. Which getters hold data
 * depends on which constructor built the entry.
 */
package cn.lannenia.novel.module.bookcity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class BookhomeMultiBean extends SectionMultiEntity<Object> implements MultiItemEntity {

    public final static int HEAD_TYPE_SHEET = 1;                        //title

    public final static int HEAD_TYPE_RANK = 2;                             //rank

    public final static int HEAD_TYPE_AUDIO = 3;                       //audio_head

    public final static int HEAD_TYPE_COMPLETE_RANK = 4;                 // complete rank head

    /**
     * TYPE_ values overlap numerically with HEAD_TYPE_ values (both start at 1), so each set only
     * has meaning within itemType or headType respectively.
     */
    public final static int TYPE_ONE = 1;                           //自带一本书 单布局

    public final static int TYPE_TWO = 2;                           //自带两本书 双布局

    public final static int TYPE_FOUR = 3;                           //自带四本书1 单布局

    public final static int TYPE_BANNER = 4;                            //推荐位（重小说）

    public final static int TYPE_AUDIO_BANNER = 5;                            //推荐位音频

    public final static int TYPE_RANK_HEAD = 6;                       // rank

    private int      itemType;

    private Object   object;

    private Object   objectAll;

    private int      spanSize;

    private boolean  hasMore;

    private String   moreDesc;

    private int      headType;

    public BookhomeMultiBean(int itemType, Object object, int spanSize) {
        // The payload is given to the base entity and also kept in object, which getObject
        // returns.
        super(object);
        this.object = object;
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public BookhomeMultiBean(boolean isHeader, String header, String moreDesc, boolean hasMore, int type, Object objectAll) {
        // Headers leave itemType at 0 and object null, and always use a span size of 1.
        super(isHeader, header);
        this.hasMore = hasMore;
        this.spanSize = 1;
        this.moreDesc = moreDesc;
        this.headType = type;
        this.objectAll = objectAll;
    }

    public int getHeadType() {
        return headType;
    }

    public Object getObjectAll() {
        return objectAll;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getMoreDesc() {
        return moreDesc;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setObjectAll(Object objectAll) {
        this.objectAll = objectAll;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
