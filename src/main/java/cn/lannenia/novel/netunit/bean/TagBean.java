/*
 * A filter tag with an id and its text; isSelect holds whether the tag is chosen.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 分类筛选标签
 */
public class TagBean implements Serializable {
    public int id;
    public String tag;
    public boolean isSelect;
}
