/*
 * Response wrapper for a batch of chapter goods: a list of chapter items, a chapter count and an
 * integer named yue.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

public class BatchGoodsBean extends ErrorInfo {
    public BatchGoodsBeans data;

    public class BatchGoodsBeans {
        public List<ChapterItemsBean> chapter_items;
        public int chapter_num;
        public int yue;
    }
}
