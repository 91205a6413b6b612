/*
 * Publication details of a book: name, author, translator, ISBN, source, time and publisher, all
 * held as strings.
 */
package cn.lannenia.novel.netunit.bean;

public class CopyRightBean {
    public String item_name;
    public String author;
    public String translator;
    public String isbn;
    public String authorized_from;
    public String publishing_time;
    public String publishing_house;
}
