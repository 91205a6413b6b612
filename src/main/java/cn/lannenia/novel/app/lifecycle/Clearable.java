/*
 * Declares one no-argument clear() method for implementers to define.
 */
package cn.lannenia.novel.app.lifecycle;

/**
 * Name: Clearable
 */
public interface Clearable {
    void clear();
}
