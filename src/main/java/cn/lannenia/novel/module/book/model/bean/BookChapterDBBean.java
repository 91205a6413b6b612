/*
 * A plain entity for one stored chapter. BookChapterDBBeanDao maps its nine fields one to one onto
 * the table's columns and fills them back through the setters when reading.
 */
package cn.lannenia.novel.module.book.model.bean;

/**
 * One downloaded chapter, kept in the greenDAO table BOOK_CHAPTER_DBBEAN for offline reading.
 */
public class BookChapterDBBean {

    /**
     * The row key. It stays null until the DAO inserts the row and writes the new rowid back
     * through setId.
     */
    private Long id;
    private String book_id;
    private String chapter_id;
    private String chapter_title;
    /**
     * A primitive int because its column is NOT NULL, so a bean that was never set stores 0.
     */
    private int chapter_order;
    private String content;
    /**
     * Ids of the neighbouring chapters. A null value is stored as NULL.
     */
    private String next_chapter_id;
    private String prev_chapter_id;
    /**
     * Boxed so that a missing user stays NULL in the column rather than becoming 0.
     */
    private Long user_id;

    /**
     * The DAO's readEntity uses this constructor and then fills each field by its setter.
     */
    public BookChapterDBBean() {
    }

    /**
     * The arguments follow the table's column order, with id first.
     */
    public BookChapterDBBean(Long id, String book_id, String chapter_id, String chapter_title, int chapter_order,
                             String content, String next_chapter_id, String prev_chapter_id, Long user_id) {
        this.id = id;
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.chapter_title = chapter_title;
        this.chapter_order = chapter_order;
        this.content = content;
        this.next_chapter_id = next_chapter_id;
        this.prev_chapter_id = prev_chapter_id;
        this.user_id = user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public int getChapter_order() {
        return chapter_order;
    }

    public void setChapter_order(int chapter_order) {
        this.chapter_order = chapter_order;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public String getPrev_chapter_id() {
        return prev_chapter_id;
    }

    public void setPrev_chapter_id(String prev_chapter_id) {
        this.prev_chapter_id = prev_chapter_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }
}
