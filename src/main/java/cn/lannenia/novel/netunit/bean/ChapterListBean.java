/*
 * ApiResult subtype listing chapters; each Serializable ChapterBean carries lock flags, price,
 * order, word count and the ids of its neighbouring chapters.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

public class ChapterListBean extends ApiResult {
    public List<ChapterBean> data;

    public static class ChapterBean implements Serializable {
        /**
         * Int flags rather than booleans, like unlock below.
         */
        public int has_lock;
        public int unlock;
        public long create_time;
        public String book_id;
        public String book_name;
        public String chapter_name;
        public int price;
        public String prev_chapter_id;
        public String next_chapter_id;
        public int chapter_order;

        /**
         * Selection flag kept private behind isSelect and setSelect; false until setSelect(true)
         * is called.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String mask_chapter_id;
        public int word_count;
    }
}
