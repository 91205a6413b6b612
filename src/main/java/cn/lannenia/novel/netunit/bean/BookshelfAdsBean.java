/*
 * Serializable holder of one normal_config entry that names an ad source and an ad_pid.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class BookshelfAdsBean implements Serializable {
    /**
     * Inner class, so serializing it also writes its enclosing BookshelfAdsBean, which is itself
     * Serializable.
     */
    public class BookshelfAdsBeans implements Serializable {
        public String ad_source;
        public String ad_pid;
    }

    public BookshelfAdsBeans normal_config;
}
