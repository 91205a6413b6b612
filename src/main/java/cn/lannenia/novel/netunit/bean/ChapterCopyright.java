package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 章节版权页信息
 */
public class ChapterCopyright extends CopyRightBean implements Serializable {
    public String authorized_statement;
}
