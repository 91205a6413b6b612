/*
 * One feed page of BookHomeElementsBean items with a long start cursor.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 书城信息流, start为下一页请求的起始位置
 */
public class HomeFlowBean extends ApiResult {
    public HomeFlowBeans data;

    public static class HomeFlowBeans {
        public long start;
        public List<BookHomeElementsBean> books;
    }
}
