/*
 * A base list item for the multi-type adapter, which reports type 0 unless a subclass overrides
 * getItemType.
 */
package cn.lannenia.novel.netunit.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseItemBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
