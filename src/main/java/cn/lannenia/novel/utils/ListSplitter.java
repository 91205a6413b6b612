/*
 * Splits a list into fixed-size pages by passing the call straight to ListUtils.partition.
 */
package cn.lannenia.novel.utils;

import java.util.List;

/**
 * Another name for ListUtils.partition.
 */
public class ListSplitter {

    public static <T> List<List<T>> split(List<T> list, int size) {
        return ListUtils.partition(list, size);
    }
}
