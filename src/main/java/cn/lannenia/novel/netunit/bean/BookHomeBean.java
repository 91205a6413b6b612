/*
 * An API result for the home page: a list of BookHomeData sections, plus bottom text, a selected
 * config type and a long valid_mills value.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;

public class BookHomeBean extends ApiResult {
    public BookHomeBeans data;

    public class BookHomeBeans implements Serializable{
        public ArrayList<BookHomeData> homes = new ArrayList<>();
        public String bottom_desc;
        public String select_conf_type;
        public long valid_mills;
    }
}
