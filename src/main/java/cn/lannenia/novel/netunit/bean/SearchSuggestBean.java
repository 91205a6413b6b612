/*
 * Response wrapper for search suggestions: data wraps a list of SearchSuggest items, each a
 * BaseItemBean with an id, name, action URL and item type.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class SearchSuggestBean extends ApiResult {
    public SearchSuggestBeans data;

    public class SearchSuggestBeans {
        public List<SearchSuggest> results;
    }

    public class SearchSuggest extends BaseItemBean {
        public int id;
        public String name;
        public String action_url;
        public String search_item_type;//类型
    }
}
