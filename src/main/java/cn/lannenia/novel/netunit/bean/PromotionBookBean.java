/*
 * Limited-time free books: data gives the seconds left and the book list. The rows reuse the shelf
 * recommendation type ShelfRecommentBeans.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

/**
 * 限时免费活动书籍
 */
public class PromotionBookBean extends ErrorInfo {
    public PromotionBookBeans data;

    public static class PromotionBookBeans {
        public long end_seconds;
        public List<ShelfRecommentBean.ShelfRecommentBeans> rec_item_dto_list;
    }
}
