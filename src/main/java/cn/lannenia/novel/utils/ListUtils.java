package cn.lannenia.novel.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * Splits the list into pages of the given size; the last page holds the rest. A null list
     * gives an empty result.
     */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> pages = new ArrayList<>();
        if (list == null) {
            return pages;
        }
        for (int i = 0; i < list.size(); i += size) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return pages;
    }
}
