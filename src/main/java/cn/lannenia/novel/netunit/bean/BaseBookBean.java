/*
 * An API result with start and incrby values and a list of ShelfRecommentBean entries.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class BaseBookBean extends ApiResult{
    public BaseBookBeans data;
    public class BaseBookBeans {
        public int start;
        public int incrby;
        public List<ShelfRecommentBean.ShelfRecommentBeans> list;
    }
}
