/*
 * Single-method callback with no arguments or result, invoked to signal an action.
 */
package cn.lannenia.novel.module.bookcity;

public interface ActionCallback {
    void onAction();
}
