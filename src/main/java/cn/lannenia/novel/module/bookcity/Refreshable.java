/*
 * Declares a single refresh() hook for components that can reload their content.
 */
package cn.lannenia.novel.module.bookcity;

public interface Refreshable {
    void refresh();
}
