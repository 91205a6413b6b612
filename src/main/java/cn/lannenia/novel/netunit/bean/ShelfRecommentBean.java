/*
 * Response wrapper whose data is a list of ShelfRecommentBeans, the recommended items also reused
 * in search results. The entry class is static, so it can be created without an enclosing bean,
 * and its only constructor takes a title and an author.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ShelfRecommentBean extends ApiResult {
    public List<ShelfRecommentBeans> data;

    public static class ShelfRecommentBeans extends BaseItemBean {
        public String item_id;
        public String item_type;
        public String item_kind;
        public String item_title;
        public String author;
        public String brief;
        public String category_name;
        public String sec_category_name;
        public int chapter_count;//有章段数
        public int word_count;//字数
        public String cover;
        public boolean completed;
        public String tag;
        public String label;
        public String cate_name;
        public List<String> tags;
        public ContentModelBean content_model; // 百科词条展示条件配置
        public boolean showAds = false;//是否显示广告(默认不显示)。
        public boolean hideSelf = false;//是否隐藏(默认不隐藏)，如果隐藏则不加入GridView展示。
        public boolean postToServer = false;//是否交付服务器，默认不交付服务器。
        public String counter_reader_desc;
        public boolean inshelf;
        public String merchant_name;
        public String action_url;
        public String rec_id;


        /**
         * Sets only author and item_title; every other field keeps its default. An entry built
         * here therefore has completed false and no cover or ids until they are assigned.
         */
        public ShelfRecommentBeans(String title, String author) {
            this.author = author;
            item_title = title;
        }

        /**
         * Returns "完结" when completed is true and "连载" otherwise, so an entry whose completed was
         * never set reads as "连载".
         */
        public String getCompleteDesc() {
            return completed ? "完结" : "连载";
        }
    }
}
