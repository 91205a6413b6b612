/*
 * An audio chapter list item with file path, cover and a long duration; isSelect and isLock both
 * start false when constructed.
 */
package cn.lannenia.novel.netunit.bean;

public class AudioBookChapterBean extends BaseItemBean {
    public int id;
    public String brief;
    public String file_path;
    public String cover; //文件封面
    public long duration;//该条音频时长
    public String name;//文件名
    public int section;
    public boolean isSelect = false;
    public boolean isLock = false;
}
