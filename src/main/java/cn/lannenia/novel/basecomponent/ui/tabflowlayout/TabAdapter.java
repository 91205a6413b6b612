/*
 * Supplies list items to TabFlowLayout, which calls getCount and then createView for each position
 * with getItem's value.
 */
package cn.lannenia.novel.basecomponent.ui.tabflowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * 词汇标签类适配器，为了创建该类来定义不同需求的词汇标签，从而通过它来构建一个词汇标签对象。
 */
public abstract class TabAdapter<T> {

    private List<T> items;

    public TabAdapter(List<T> items) {
        new HashSet<>();
        this.items = items;
    }

    /**
     * A null list counts as empty: getCount returns 0 and getItem returns null.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public abstract View createView(int position, T object);
}
