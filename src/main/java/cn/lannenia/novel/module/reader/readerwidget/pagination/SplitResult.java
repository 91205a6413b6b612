/*
 * Returned by splitContent: page-grouped line strings and, at matching indices, their
 * ParagraphBean offset records.
 */
package cn.lannenia.novel.module.reader.readerwidget.pagination;

import java.util.ArrayList;

public class SplitResult {
    public ArrayList<ArrayList<String>> contentList = new ArrayList<>();
    public ArrayList<ArrayList<ParagraphBean>> paragraphBeanList = new ArrayList<>();
}
