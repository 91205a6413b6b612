/*
 * One tier pairs a chapter count with its coin discount, a recharge goods offer and a selection
 * flag.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 批量购买的章节档位, chapter_num为-1时表示剩余全部章节
 */
public class ChapterItemsBean {
    public int chapter_num;
    public int discount_coin;
    public GoodsBean.GoodsBeans recharg_goods;
    public boolean isSelect;
}
