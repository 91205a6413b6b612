/*
 * Response wrapper whose nested data holds a list of popular search keyword strings.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

public class SearchKeywordsBean extends ErrorInfo {
    public KeywordsBean data;


    public class KeywordsBean {
        public List<String> pop_search;
    }


}
