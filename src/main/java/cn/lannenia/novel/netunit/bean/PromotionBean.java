/*
 * Serializable holder of a single long count of seconds left.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 书籍限时活动, end_seconds为剩余秒数
 */
public class PromotionBean implements Serializable {
    public long end_seconds;
}
