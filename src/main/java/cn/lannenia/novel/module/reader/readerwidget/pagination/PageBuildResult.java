/*
 * Pairs page-grouped ParagraphBean line ranges with a page list; the constructor starts the page
 * list empty.
 */
package cn.lannenia.novel.module.reader.readerwidget.pagination;

import java.util.ArrayList;
import java.util.List;

public class PageBuildResult {
    public ArrayList<ArrayList<ParagraphBean>> paragraphBeanList = new ArrayList<>();
    public List<ReadPage> pagesBeans;
    public PageBuildResult(){
        pagesBeans = new ArrayList<>();
    }
}
